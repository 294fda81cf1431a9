// Stand-in for PlaceholderAPI's API, written for this project's tests/console.
package me.clip.placeholderapi;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Keeps the registered expansions and fills %identifier_params% placeholders through them.
 * An unknown identifier, or an expansion answering null, leaves the placeholder as written.
 */
public final class PlaceholderAPI {

    private static final Map<String, PlaceholderExpansion> EXPANSIONS = new ConcurrentHashMap<>();

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        return setPlaceholders((OfflinePlayer) player, text);
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        if (text == null || text.indexOf('%') < 0 || EXPANSIONS.isEmpty()) return text;
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c != '%') {
                out.append(c);
                i++;
                continue;
            }
            int close = text.indexOf('%', i + 1);
            if (close < 0) {
                out.append(text, i, text.length());
                break;
            }
            String body = text.substring(i + 1, close);
            int sep = body.indexOf('_');
            String answer = null;
            if (sep > 0) {
                PlaceholderExpansion expansion = EXPANSIONS.get(body.substring(0, sep).toLowerCase(Locale.ROOT));
                if (expansion != null) answer = expansion.onRequest(player, body.substring(sep + 1));
            }
            if (answer != null) {
                out.append(answer);
                i = close + 1;
            } else {
                // Not a placeholder we can fill: keep this '%' and look again from the next char,
                // so the closing '%' may still open a following placeholder.
                out.append('%');
                i++;
            }
        }
        return out.toString();
    }

    /** Adds the expansion, replacing one with the same identifier. Used by PlaceholderExpansion.register(). */
    public static boolean registerExpansion(PlaceholderExpansion expansion) {
        if (expansion == null || expansion.getIdentifier() == null || expansion.getIdentifier().isEmpty()) return false;
        if (!expansion.canRegister()) return false;
        EXPANSIONS.put(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion);
        return true;
    }

    public static boolean unregisterExpansion(PlaceholderExpansion expansion) {
        if (expansion == null || expansion.getIdentifier() == null) return false;
        return EXPANSIONS.remove(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion);
    }

    public static boolean isRegistered(String identifier) {
        return identifier != null && EXPANSIONS.containsKey(identifier.toLowerCase(Locale.ROOT));
    }

    public static Set<String> getRegisteredIdentifiers() {
        return new TreeSet<>(EXPANSIONS.keySet());
    }

    /** Host/test hook: forgets every expansion, e.g. between servers started in one JVM. */
    public static void unregisterAll() {
        EXPANSIONS.clear();
    }
}
