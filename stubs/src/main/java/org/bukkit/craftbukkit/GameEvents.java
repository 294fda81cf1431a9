// Part of the stand-in server: the host words that make game events happen and print their outcome.
package org.bukkit.craftbukkit;

import java.io.PrintStream;

import org.bukkit.Server;

public final class GameEvents {
    private GameEvents() {
    }

    static boolean hostWord(Server server, PrintStream out, String line, String[] w) {
        switch (w[0]) {
            default:
                return false;
        }
    }
}
