// Stand-in for the Bukkit API's Command.
package org.bukkit.command;

import java.util.List;

/**
 * Unlike Bukkit's abstract Command, this one has no execute method.
 */
public class Command {
    private final String name;
    private final List<String> aliases;

    public Command(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }
}
