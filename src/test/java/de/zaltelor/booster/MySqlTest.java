/*
 * Checks MySQL storage: sql runs raw statements over JDBC to prepare and inspect the
 * booster_anzahl and booster_log tables, and mysql() gives a server connected to empty tables. The
 * tests cover the connection and its error text, boosters counts kept across a restart, bonus time
 * and name columns, log rows written by the timer and on stop, and YAML-to-table conversion. Rows
 * are compared as column values joined with "|".
 */
package de.zaltelor.booster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/** MySQL storage against the local MariaDB (database, user and password booster, see stubs/mariadb.sh). */
class MySqlTest {

    /**
     * The row key that the plug-in is expected to store for this player, which is checked directly
     * in SQL.
     */
    static final String ALEX = uuid("Alex");

    static String uuid(String name) {
        // A name-based UUID of "OfflinePlayer:" plus the name, the scheme Bukkit uses for
        // offline-mode players, so it matches the id the joined player gets.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Runs the statements; the rows of the last one, columns joined by "|". */
    static List<String> sql(String... statements) throws Exception {
        // Each call opens its own connection and closes it at the end.
        List<String> rows = new ArrayList<>();
        try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/booster", "booster", "booster");
             Statement stmt = con.createStatement()) {
            for (String s : statements) {
                // Statements without a result set, such as DROP, INSERT or UPDATE, leave the
                // collected rows alone, so the result always comes from the last query and is
                // empty when there is none.
                if (!stmt.execute(s)) continue;
                rows.clear();
                ResultSet rs = stmt.getResultSet();
                while (rs.next()) {
                    List<String> cols = new ArrayList<>();
                    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) cols.add(rs.getString(i));
                    // A SQL NULL becomes the text "null" here, so an empty cell means an empty
                    // string was stored.
                    rows.add(String.join("|", cols));
                }
            }
        }
        return rows;
    }

    /** A fresh server switched to MySQL on empty tables. */
    static StandIn mysql() throws Exception {
        // Dropping both tables makes the reload below create them anew.
        sql("DROP TABLE IF EXISTS booster_anzahl, booster_log");
        StandIn server = StandIn.start();
        for (String[] kv : new String[][] {{"Type", "MYSQL"}, {"Ip", "localhost"}, {"User", "booster"}, {"Password", "booster"}, {"Database", "booster"}}) {
            StandIn.set("config.yml", "Datastore." + kv[0], kv[1]);
        }
        // The port is written as a number, not as a string.
        StandIn.set("config.yml", "Datastore.Port", 3306);
        // The settings only apply with this reload, and the connect message proves they were
        // accepted.
        assertTrue(server.text("booster reload").contains("[Console] [Booster] MySQL verbunden!"));
        return server;
    }

    @Test
    void connectsAndCreatesTablesOrReportsTheDriversError() throws Exception {
        try (StandIn server = mysql()) {
            assertEquals(List.of("booster_anzahl", "booster_log"), sql("SHOW TABLES"));
            StandIn.set("config.yml", "Datastore.Password", "wrong");
            String out = server.text("booster reload");
            // The driver's own access-denied text is passed on to the console.
            assertTrue(out.contains("Access denied for user 'booster'@"), out);
            assertTrue(out.contains("[Console] [Booster] MySQL nicht verbunden!"), out);
        }
    }

    @Test
    void countsLiveInTheTableAndSurviveARestart() throws Exception {
        try (StandIn server = mysql()) {
            // Counts traced: XP 3, minus 1, makes 2, and removing 5 fails. BREAK is set to 2 and 1
            // is sent to the second player, leaving 1 each, and sending 5 fails. Starting XP uses
            // 1, leaving 1.
            String out = server.text("join Alex", "join Bob", "perm Alex booster.xp booster.send",
                    "booster add Alex 3 XP", "booster set Alex 2 BREAK", "booster remove Alex 1 XP", "booster remove Alex 5 XP",
                    "as Alex booster send Bob 1 BREAK", "as Alex booster send Bob 5 BREAK", "as Alex booster xp");
            assertTrue(out.contains("[Console] [Booster] Alex hat keine 5x XP Booster!"), out);
            assertTrue(out.contains("[Alex] [Booster] Du hast Bob 1x BREAK Booster geschickt."), out);
            assertTrue(out.contains("[Alex] [Booster] Du hast nicht genug Booster!"), out);
            assertTrue(out.contains("[Alex] [Booster] Du hast den XP Booster gestartet! (Stufe 1)"), out);
            assertEquals(List.of("Alex|1|1", "Bob|1|0"), sql("SELECT Name, BREAK, XP FROM booster_anzahl ORDER BY Name"));
            // a quote in a typed name is stored and found as part of the name
            assertTrue(server.text("booster add O'Neil 2 XP", "booster set O'Neil 4 BREAK", "booster see O'Neil BREAK").contains("[Console] [Booster] O'Neil hat 4x BREAK Booster."));
            assertEquals(List.of("O'Neil|4|2"), sql("SELECT Name, BREAK, XP FROM booster_anzahl WHERE Name LIKE 'O%'"));
        }
        try (StandIn server = StandIn.restart()) {
            // After the restart the counts are read from the table, and "see" without a type shows
            // XP.
            assertTrue(server.text("booster see Alex").contains("[Console] [Booster] Alex hat 1x XP Booster."));
            // A name with no row reads as 0, not as an error.
            assertTrue(server.text("booster see Nobody").contains("[Console] [Booster] Nobody hat 0x XP Booster."));
            assertTrue(server.text("join Dora", "perm Dora booster.status", "as Dora booster status").contains("[Dora] XP: 0 "));
            // the cached counts (read with the row on first use) follow later changes
            assertTrue(server.text("join Alex", "perm Alex booster.status", "as Alex booster status").contains("[Alex] XP: 1 "));
            assertTrue(server.text("booster add Alex 2 XP", "as Alex booster status").contains("[Alex] XP: 3 "));
            // The added boosters reach the table, whose row is keyed by the offline UUID.
            assertEquals(List.of("3"), sql("SELECT XP FROM booster_anzahl WHERE UUID='" + ALEX + "'"));
        }
    }

    @Test
    void bonusTimeAndNameAreKeptInTheRow() throws Exception {
        try (StandIn server = mysql()) {
            // A row with a stale name, to check that joining writes the current name over it.
            sql("INSERT INTO booster_anzahl (UUID, Name) VALUES ('" + ALEX + "', 'OldName')");
            server.run("join Alex", "perm Alex booster.bonus");
            assertEquals(List.of("Alex"), sql("SELECT Name FROM booster_anzahl"));
            assertTrue(server.text("as Alex booster bonus").contains("[Alex] [Booster] Du hast 1x XP Booster als Bonus erhalten!"));
            // Claiming the bonus adds 1 XP and stamps LetzterBonus with the current time; the year
            // test checks that it is not the reset value.
            assertEquals(List.of("1|1"), sql("SELECT XP, YEAR(LetzterBonus) > 2000 FROM booster_anzahl"));
            // A second claim right away is refused, with the full wait of 1d 0h 0m still left.
            assertTrue(server.text("as Alex booster bonus").contains("[Alex] [Booster] Deinen nächsten Bonus kannst du in 1d 0h 0m abholen."));
            assertTrue(server.text("booster bbreset Alex").contains("[Console] [Booster] Die Bonusbooster-Zeit von Alex wurde zurückgesetzt."));
            // The reset sets the stamp back to the fixed 2000-01-01 value.
            assertEquals(List.of("2000-01-01 00:00:00"), sql("SELECT LetzterBonus FROM booster_anzahl"));
        }
    }

    @Test
    void logEntriesAreWrittenByTheTimerAndOnStop() throws Exception {
        try (StandIn server = mysql()) {
            // The 61-second wait lets the log timer write the pending entry; uuid holds the name
            // and touuid is empty.
            server.run("join Alex", "booster add Alex 2 XP", "wait 61");
            assertEquals(List.of("Alex||ADD_XP|2"), sql("SELECT uuid, touuid, action, count FROM booster_log"));
            server.run("booster add Alex 1 MOB");
        }
        // The MOB entry was still pending when the server closed, so stopping writes it, after the
        // XP entry by id.
        assertEquals(List.of("ADD_XP", "ADD_MOB"), sql("SELECT action FROM booster_log ORDER BY id"));
    }

    @Test
    void convertCopiesBoostersYmlIntoTheTable() throws Exception {
        try (StandIn server = StandIn.start()) {
            assertTrue(server.text("booster convert").contains("[Console] [Booster] /booster convert YMLtoMySQL"));
            // Conversion refuses to run while the store type is not MYSQL.
            assertTrue(server.text("booster convert ymltomysql").contains("[Console] [Booster] Stelle zuerst Datastore.Type in der Config auf MYSQL!"));
        }
        try (StandIn server = mysql()) {
            // With Boosters.yml deleted, the next command reports that there is nothing to
            // convert.
            StandIn.file("Boosters.yml").delete();
            assertTrue(server.text("booster convert ymltomysql").contains("[Console] [Booster] Es wurde keine YML-Datei zum Konvertieren gefunden."));
            StandIn.set("Boosters.yml", ALEX + ".Name", "Alex");
            StandIn.set("Boosters.yml", ALEX + ".DROP", 4);
            StandIn.set("Boosters.yml", ALEX + ".XP", 1);
            StandIn.set("Boosters.yml", ALEX + ".Bonusbooster", "2024-05-06 07:08:09");
            assertTrue(server.text("booster convert ymltomysql").contains("[Console] [Booster] Die Daten wurden erfolgreich nach MySQL übertragen."));
            // Missing types, such as BREAK, become 0, and the bonus stamp is copied unchanged;
            // DROP needs backquotes because it is an SQL keyword.
            assertEquals(List.of(ALEX + "|Alex|0|4|1|2024-05-06 07:08:09"), sql("SELECT UUID, Name, BREAK, `DROP`, XP, LetzterBonus FROM booster_anzahl"));
        }
    }
}
