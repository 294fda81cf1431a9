/*
 * Resolves a player name to a UUID with one blocking HTTP call that has 5 s connect and read
 * timeouts. It reads the whole JSON body and takes the id out with a regular expression instead of
 * a JSON parser.
 */
package de.zaltelor.booster.main;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameHistory {

    public static class NameLookup {

        /**
         * Takes the first "id" field that holds exactly 32 hex digits; whitespace around the colon
         * is allowed.
         */
        private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"([0-9a-fA-F]{32})\"");

        /**
         * The dashed UUID of the name from Mojang's profile lookup, or null for an unknown name.
         */
        public static String getPlayerUUID(String name) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://api.mojang.com/users/profiles/minecraft/" + name).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 gives null without reading a body.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            StringBuilder body = new StringBuilder();
            try (Reader reader = new InputStreamReader(connection.getInputStream())) {
                char[] buffer = new char[1024];
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    body.append(buffer, 0, read);
                }
            }
            Matcher matcher = ID.matcher(body);
            if (!matcher.find()) {
                return null;
            }
            String id = matcher.group(1);
            // Cuts the 32 digits at 8, 12, 16 and 20 to give the dashed 8-4-4-4-12 layout.
            return id.substring(0, 8) + "-" + id.substring(8, 12) + "-" + id.substring(12, 16) + "-" + id.substring(16, 20) + "-" + id.substring(20);
        }
    }
}
