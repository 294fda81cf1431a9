/*
 * Turns message text into legacy § text through Adventure's MiniMessage, so both § colour codes
 * and MiniMessage tags work in one message. enable must run before any send method, because
 * toLegacy uses the parser it creates; disable clears it again.
 */
package de.zaltelor.booster.main;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Sends texts written in MiniMessage; they reach the receivers as legacy § text.
 */
public class MiniMessageUtils {

    private static MiniMessage miniMessage;

    public static void enable() {
        miniMessage = MiniMessage.miniMessage();
    }

    public static void disable() {
        miniMessage = null;
    }

    private static String toLegacy(String message) {
        // The texts have "&" turned into "§" already; those codes are read first, then the tags.
        Component legacy = LegacyComponentSerializer.legacySection().deserialize(message);
        // Serializing escapes each literal < as \<; undoing that lets the tags written in the text
        // be parsed as tags on the second pass.
        String mini = miniMessage.serialize(legacy).replace("\\<", "<");
        return LegacyComponentSerializer.legacySection().serialize(miniMessage.deserialize(mini));
    }

    public static void sendPlayerMiniMessage(String message, Player player) {
        player.sendMessage(toLegacy(message));
    }

    public static void sendSenderMiniMessage(String message, CommandSender sender) {
        sender.sendMessage(toLegacy(message));
    }

    public static void broadCast(String message) {
        Bukkit.broadcastMessage(toLegacy(message));
    }
}
