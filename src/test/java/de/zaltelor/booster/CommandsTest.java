/*
 * Drives the /booster subcommands through StandIn and compares the exact chat lines that the
 * console, players and broadcasts receive, then reads Boosters.yml to see what was stored. Players
 * come online with join, get permissions with perm and act with as. Some tests close the server
 * and open StandIn.restart(), so that config edits made with StandIn.set, or counts kept on disk,
 * are checked after a fresh load. The helpers uuid and stored turn a player name into its
 * Boosters.yml section and read one count from it.
 */
package de.zaltelor.booster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The /booster subcommands on YAML storage, from the console and for players. */
class CommandsTest {

    /** The key of the name's entry in Boosters.yml. */
    private static String uuid(String name) {
        YamlConfiguration yaml = StandIn.yaml("Boosters.yml");
        // Scans only the top-level keys and returns the first one whose Name field equals the name
        // exactly. If no section carries that name, orElseThrow fails the test with
        // NoSuchElementException.
        return yaml.getKeys(false).stream().filter(k -> name.equals(yaml.getString(k + ".Name"))).findFirst().orElseThrow();
    }

    private static int stored(String name, String type) {
        // Reads the path <key>.<type>. YamlConfiguration.getInt gives 0 for a missing path, so a
        // type that was never stored reads as 0, but an unknown name still throws in uuid.
        return StandIn.yaml("Boosters.yml").getInt(uuid(name) + "." + type);
    }

    private static Set<String> tab(StandIn server, String line) {
        // Drops the first six characters of the reply and splits the rest on comma and space. The
        // TreeSet makes the comparison ignore order and duplicates. A reply shorter than six
        // characters throws StringIndexOutOfBoundsException.
        return new TreeSet<>(Arrays.asList(server.text("tab " + line).substring(6).split(", ")));
    }

    @Test
    void countsAreStoredInBoostersYmlAndKeptAcrossARestart() throws Exception {
        try (StandIn server = StandIn.start()) {
            // Only Alex is online; Olga and Bob are addressed by name while offline, and they
            // receive no message.
            server.run("join Alex");
            // Traced counts: Alex XP 5, then the -4 add is answered as 0x and changes nothing,
            // then sending 2 to Bob leaves 3, so the send of 9 is refused. Alex FLY is 2 minus 1,
            // which is 1. Bob BREAK is set to 5 and lowered by 2 to 3; removing 9 more is refused.
            // giveall reaches Alex, the only player online.
            assertEquals("""
                    [Console] [Booster] Du hast Alex 5x XP Booster gegeben.
                    [Alex] [Booster] Du hast von Konsole 5x XP Booster erhalten!
                    [Console] [Booster] Du hast Olga 2x MOB Booster gegeben.
                    [Console] [Booster] Die BREAK Booster von Bob wurden auf 5 gesetzt.
                    [Console] [Booster] Du hast Bob 2x BREAK Booster abgezogen.
                    [Console] [Booster] Bob hat keine 9x BREAK Booster!
                    [Console] [Booster] Du hast Alex 1x DROP Booster gegeben.
                    [Alex] [Booster] Konsole hat allen Spielern 1x DROP Booster geschenkt!
                    [Console] [Booster] Du hast Alex 0x XP Booster gegeben.
                    [Alex] [Booster] Du hast von Konsole 0x XP Booster erhalten!
                    [Alex] [Booster] Du hast Bob 2x XP Booster geschickt.
                    [Alex] [Booster] Du hast nicht genug Booster!
                    [Alex] [Booster] Du hast Alex 2x FLY Booster gegeben.
                    [Alex] [Booster] Du hast von Alex 2x FLY Booster erhalten!
                    [Alex] [Booster] Die FLY Booster von Bob wurden auf 7 gesetzt.
                    [Alex] [Booster] Du hast Alex 1x FLY Booster abgezogen.
                    [Alex] [Booster] Alex hat dir 1x FLY Booster abgezogen.""",
                    server.text("booster add Alex 5 XP", "booster add Olga 2 MOB", "booster set Bob 5 BREAK",
                            "booster remove Bob 2 BREAK", "booster remove Bob 9 BREAK", "booster giveall 1 DROP", "booster add Alex -4 XP",
                            "perm Alex booster.send booster.add booster.set booster.remove", "as Alex booster send Bob 2 XP",
                            "as Alex booster send Bob 9 XP", "as Alex booster add Alex 2 FLY", "as Alex booster set Bob 7 FLY",
                            "as Alex booster remove Alex 1 FLY"));
            // Boosters.yml is read while this server still runs, after the reload, so the counts
            // must already be on disk here.
            server.run("booster reload");
            assertEquals(3, stored("Alex", "XP"));
            assertEquals(1, stored("Alex", "FLY"));
            assertEquals(2, stored("Bob", "XP"));
        }
        // The second server must report the first run's counts. A see without a type lists all
        // five of Bob's types, and the names Zed and Nobody, which were never stored, still get an
        // answer.
        try (StandIn server = StandIn.restart()) {
            assertEquals("""
                    [Console] [Booster] Olga hat 2x MOB Booster.
                    [Console] [Booster] Bob hat 3x BREAK Booster.
                    [Console] [Booster] Bob hat 7x FLY Booster.
                    [Console] [Booster] Bob hat 0x DROP Booster.
                    [Console] [Booster] Bob hat 0x MOB Booster.
                    [Console] [Booster] Bob hat 2x XP Booster.
                    [Console] [Booster] Die Bonusbooster-Zeit von Zed wurde zurückgesetzt.
                    [Console] [Booster] Nobody hat 0x XP Booster.
                    [Server] Alex joined the game
                    [Alex] [Booster] Alex hat 1x DROP Booster.""",
                    server.text("booster see Olga MOB", "booster see Bob", "booster bbreset Zed", "booster see Nobody XP", "join Alex",
                            "perm Alex booster.see", "as Alex booster see Alex DROP"));
        }
    }

    @Test
    void wrongInputAnswersWithTheSubcommandsHelp() throws Exception {
        try (StandIn server = StandIn.start()) {
            server.run("join Alex");
            // Each faulty line answers with its subcommand's usage: a non-numeric amount, an
            // unknown type or a missing type for add, an extra argument for set, unknown types for
            // remove, giveall and see, and missing arguments for stop and bbreset. A non-integer
            // stage for xp and fly gets their help line without the prefix.
            assertEquals("""
                    [Console] [Booster] /booster add <Spieler> <Anzahl> <Typ|RANDOM>
                    [Console] [Booster] /booster add <Spieler> <Anzahl> <Typ|RANDOM>
                    [Console] [Booster] /booster add <Spieler> <Anzahl> <Typ|RANDOM>
                    [Console] [Booster] /booster set <Spieler> <Anzahl> <Typ>
                    [Console] [Booster] /booster remove <Spieler> <Anzahl> <Typ>
                    [Console] [Booster] /booster giveall <Anzahl> <Typ>
                    [Console] [Booster] /booster see <Spieler> [Typ]
                    [Console] [Booster] /booster stop <Typ>
                    [Console] [Booster] /booster bbreset <Spieler>
                    [Alex] [Booster] /booster send <Spieler> <Anzahl> <Typ>
                    [Alex] [Booster] /booster ignore <Typ>
                    [Alex] /booster xp [Stufe] - Startet einen XP Booster
                    [Alex] /booster fly - Startet einen Fly Booster""",
                    server.text("booster add Alex x XP", "booster add Alex 1 FOO", "booster add Alex 1", "booster set Alex 1 XP 2",
                            "booster remove Alex 1 FOO", "booster giveall 1 FOO", "booster see Alex FOO", "booster stop", "booster bbreset",
                            "perm Alex booster.send booster.ignore booster.xp booster.fly", "as Alex booster send Bob x XP",
                            "as Alex booster ignore FOO", "as Alex booster xp abc", "as Alex booster fly 1.5"));
        }
    }

    @Test
    void globalBoostersNeedNoTypeAndAllCountsGoToGlobal() throws Exception {
        try (StandIn server = StandIn.start()) {
            // The edit only takes effect through the reload below, which is why the reload message
            // opens the expected output.
            StandIn.set("config.yml", "Shop.GlobalBoosters", true);
            server.run("join Alex");
            assertEquals("""
                    [Console] [Booster] Das Plugin wurde neu geladen!
                    [Console] [Booster] Du hast Alex 2x GLOBAL Booster gegeben.
                    [Alex] [Booster] Du hast von Konsole 2x GLOBAL Booster erhalten!
                    [Console] [Booster] Alex hat 2x GLOBAL Booster.""",
                    server.text("booster reload", "booster add Alex 2", "booster see Alex"));
            // Set to 4, then Alex's xp activation takes one GLOBAL booster, leaving 3. A see for
            // MOB still reports GLOBAL.
            server.run("booster set Alex 4", "perm Alex booster.xp", "as Alex booster xp");
            assertEquals("[Console] [Booster] Alex hat 3x GLOBAL Booster.", server.text("booster see Alex MOB"));
        }
        // This is read after the server has closed, so the 3 was on disk by then.
        assertEquals(3, stored("Alex", "GLOBAL"));
    }

    @Test
    void activationTakesBoostersAndRefusesWithItsMessages() throws Exception {
        try (StandIn server = StandIn.start()) {
            // These edits are picked up only by the restart below. A null Booster.Mob removes that
            // section, and an XP Time of 0 shows up as the XP booster being disabled.
            StandIn.set("config.yml", "Booster.Mob", null);
            StandIn.set("config.yml", "Booster.XP.Time", 0);
            // Break blacklists Alex's world and Fly whitelists only the nether, so both are
            // refused. Drop whitelists his world, so it gets past the world check to the count
            // check.
            StandIn.set("config.yml", "Booster.Break.ListMode", "BLACKLIST");
            StandIn.set("config.yml", "Booster.Break.List", List.of("world"));
            StandIn.set("config.yml", "Booster.Drop.ListMode", "WHITELIST");
            StandIn.set("config.yml", "Booster.Drop.List", List.of("world"));
            StandIn.set("config.yml", "Booster.Fly.ListMode", "WHITELIST");
            StandIn.set("config.yml", "Booster.Fly.List", List.of("nether"));
        }
        try (StandIn server = StandIn.restart()) {
            // In order: mob is refused for lack of permission, mob and xp are disabled, break and
            // fly fail their world lists, drop lacks boosters, and drop at stage 4 and fly at
            // stage 2 are above what each allows.
            assertEquals("""
                    [Server] Alex joined the game
                    [Alex] [Booster] Dazu hast du keine Rechte!
                    [Alex] [Booster] Der Mob Booster ist deaktiviert!
                    [Alex] [Booster] Der XP Booster ist deaktiviert!
                    [Alex] [Booster] Der BREAK Booster kann in dieser Welt nicht gestartet werden!
                    [Alex] [Booster] Der FLY Booster kann in dieser Welt nicht gestartet werden!
                    [Alex] [Booster] Du hast nicht genug Booster!
                    [Alex] [Booster] Der DROP Booster kann nicht höher gestartet werden!
                    [Alex] [Booster] Der FLY Booster kann nicht höher gestartet werden!""",
                    server.text("join Alex", "as Alex booster mob", "perm Alex booster.mob booster.xp booster.break booster.drop booster.fly",
                            "as Alex booster mob", "as Alex booster xp", "as Alex booster break", "as Alex booster fly", "as Alex booster drop",
                            "as Alex booster drop 4", "as Alex booster fly 2"));
            // With PermissionPerStage, Alex holds only booster.drop.2. A plain drop is refused,
            // while drop 2 starts stage 2 and costs two boosters: 3 minus 2 leaves the 1 that see
            // reports.
            StandIn.set("config.yml", "Booster.PermissionPerStage", true);
            server.run("booster reload", "booster add Alex 3 DROP", "perm Alex booster.drop.2");
            assertEquals("[Alex] [Booster] Dazu hast du keine Rechte!", server.text("as Alex booster drop"));
            String out = server.text("as Alex booster drop 2", "booster see Alex DROP");
            assertTrue(out.startsWith("[Alex] [Booster] Du hast den Drop Booster gestartet! (Stufe 2)"), out);
            assertTrue(out.endsWith("[Console] [Booster] Alex hat 1x DROP Booster."), out);
        }
    }

    @Test
    void startallStopStopallAndIgnore() throws Exception {
        try (StandIn server = StandIn.start()) {
            server.run("join Alex", "perm Alex booster.startall booster.stop booster.ignore booster.status booster.bypass");
            String out = server.text("as Alex booster startall");
            // Checked with contains because other lines surround the five start broadcasts.
            for (String type : List.of("XP", "Break", "Drop", "Mob", "Fly")) {
                assertTrue(out.contains("[Broadcast] [Booster] Alex hat einen " + type + " Booster gestartet! (Stufe 1)"), out);
            }
            // subList(0, 5) keeps only the first two status types. stop xp drops XP to stage 0 and
            // leaves Break at 1; stopall brings Break to 0 as well.
            assertEquals("""
                    [Broadcast] [Booster] Der XP Booster wurde gestoppt!
                    [Alex] [Booster] Du hast den XP Booster gestoppt.
                    [Alex] [Booster] Deine Booster:
                    [Alex] XP: Unbegrenzt (aktive Stufe: 0)
                    [Alex] Break: Unbegrenzt (aktive Stufe: 1)""",
                    String.join("\n", server.run("as Alex booster stop xp", "as Alex booster status").subList(0, 5)));
            assertEquals("""
                    [Broadcast] [Booster] Alle Booster wurden gestoppt!
                    [Alex] [Booster] Du hast alle Booster gestoppt.
                    [Alex] [Booster] Deine Booster:
                    [Alex] XP: Unbegrenzt (aktive Stufe: 0)
                    [Alex] Break: Unbegrenzt (aktive Stufe: 0)""",
                    String.join("\n", server.run("as Alex booster stopall", "as Alex booster status").subList(0, 5)));
            // The same type is matched in lower and upper case, and each call flips the ignore
            // state.
            assertEquals("""
                    [Alex] [Booster] Du ignorierst jetzt den MOB Booster.
                    [Alex] [Booster] Du ignorierst den MOB Booster nicht mehr.""",
                    server.text("as Alex booster ignore mob", "as Alex booster ignore MOB"));
            assertTrue(server.text("booster startall").contains("[Console] [Booster] Du hast den XP Booster gestartet! (Stufe 1)"));
        }
    }

    @Test
    void bonusGivesTheHighestPermittedEntryThenWaits() throws Exception {
        try (StandIn server = StandIn.start()) {
            // Entry 2 waits 30 between claims and gives 2 of a type named ALL; entry 3 gives 3 of
            // a type named RANDOM. Bob's wait shows as 1d 6h 0m, which is 30 hours.
            StandIn.set("config.yml", "Bonusbooster.2", Map.of("Time", 30, "Count", 2, "Type", "ALL", "Permission", "booster.bonus.all"));
            StandIn.set("config.yml", "Bonusbooster.3", Map.of("Time", 1, "Count", 3, "Type", "RANDOM", "Permission", "booster.bonus.random"));
            server.run("booster reload", "join Alex", "join Bob", "join Dana", "perm Alex booster.bonus", "perm Bob booster.bonus booster.bonus.all",
                    "perm Dana booster.bonus.random", "join Carl");
            // Carl, who has no permission, is refused. Alex, with only booster.bonus, gets 1x XP.
            // Bob's second claim reports the full 30-hour wait.
            assertEquals("""
                    [Carl] [Booster] Dazu hast du keine Rechte!
                    [Alex] [Booster] Du hast 1x XP Booster als Bonus erhalten!
                    [Bob] [Booster] Du hast 2x ALL Booster als Bonus erhalten!
                    [Bob] [Booster] Deinen nächsten Bonus kannst du in 1d 6h 0m abholen.""",
                    server.text("as Carl booster bonus", "as Alex booster bonus", "as Bob booster bonus", "as Bob booster bonus"));
            // Dana holds only booster.bonus.random, yet gets entry 3. The regular expression
            // accepts any single type.
            assertTrue(server.text("as Dana booster bonus").matches("\\[Dana] \\[Booster] Du hast 3x (XP|BREAK|DROP|MOB|FLY) Booster als Bonus erhalten!"));
        }
        // ALL put 2 into each type and nothing into GLOBAL.
        assertEquals(2, stored("Bob", "FLY"));
        assertEquals(2, stored("Bob", "XP"));
        assertEquals(0, stored("Bob", "GLOBAL"));
        // The five counts sum to 3 whichever type was drawn.
        assertEquals(3, Arrays.stream(new String[] {"XP", "BREAK", "DROP", "MOB", "FLY"}).mapToInt(t -> stored("Dana", t)).sum());
        // Moves Bob's last claim back by 90 minutes. After the restart, 30 hours minus 1h 30m
        // leaves 28h 30m, shown as 1d 4h 30m.
        StandIn.set("Boosters.yml", uuid("Bob") + ".Bonusbooster",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 90 * 60_000)));
        try (StandIn server = StandIn.restart()) {
            server.run("join Bob", "perm Bob booster.bonus.all");
            assertEquals("""
                    [Bob] [Booster] Deinen nächsten Bonus kannst du in 1d 4h 30m abholen.
                    [Console] [Booster] Die Bonusbooster-Zeit von Bob wurde zurückgesetzt.
                    [Bob] [Booster] Du hast 2x ALL Booster als Bonus erhalten!""",
                    server.text("as Bob booster bonus", "booster bbreset Bob", "as Bob booster bonus"));
            // After a reload, an empty Bonusbooster section leaves no entries to claim.
            StandIn.set("config.yml", "Bonusbooster", Map.of());
            server.run("booster reload");
            assertEquals("[Bob] [Booster] Es gibt keine Bonusbooster.", server.text("as Bob booster bonus"));
        }
    }

    @Test
    void theBonusReminderAtJoinIsShownOnlyWhileABonusIsDue() throws Exception {
        String reminder = "[Alex] [Booster] Dein Bonusbooster liegt bereit! Hole ihn mit /booster bonus ab.";
        try (StandIn server = StandIn.start()) {
            // The join line grants booster.bonus as well, and the reminder follows Alex's join
            // line. After he claims, quits and rejoins, no bonus is due and the reminder is gone.
            assertEquals("[Server] Alex joined the game\n" + reminder + "\n[Server] Bob joined the game", server.text("join Alex booster.bonus", "join Bob"));
            server.run("as Alex booster bonus", "quit Alex");
            assertEquals("[Server] Alex joined the game", server.text("join Alex booster.bonus"));
        }
    }

    @Test
    void boosterActionsAreLoggedByTheTimerAndOnStop() throws Exception {
        File log = StandIn.file("log.txt");
        try (StandIn server = StandIn.start()) {
            server.run("join Alex", "booster add Alex 2 XP", "perm Alex booster.xp", "as Alex booster xp");
            // Nothing is written at the time of the action; the timer writes it after wait 61.
            assertFalse(log.exists());
            server.run("wait 61");
            List<String> lines = Files.readAllLines(log.toPath());
            assertEquals(2, lines.size());
            // The lines are tab-separated, with the name, an empty field, the action and the
            // amount first, in the order of the add and then the activation.
            assertTrue(lines.get(0).startsWith("Alex\t\tADD_XP\t2\t"), lines.get(0));
            assertTrue(lines.get(1).startsWith("Alex\t\tACTIVATE_XP\t1\t"), lines.get(1));
            server.run("booster remove Alex 1 XP");
        }
        // The remove reaches the file only by the time the server closes, so the third line is
        // read after the try block.
        assertTrue(Files.readAllLines(log.toPath()).get(2).startsWith("Alex\t\tREMOVE_XP\t1\t"));
    }

    @Test
    void tabCompletesSubcommandsNamesTypesAndAmounts() throws Exception {
        try (StandIn server = StandIn.start()) {
            server.run("join Alex", "perm Alex booster.xp booster.add booster.send");
            // Alex's list is exactly his three permitted subcommands plus refresh and update.
            assertEquals(Set.of("add", "refresh", "send", "update", "xp"), tab(server, "Alex booster "));
            Set<String> console = tab(server, "console booster ");
            assertTrue(console.containsAll(Set.of("add", "giveall", "startall", "stopall", "bbreset", "reload", "buy")), console.toString());
            assertTrue(Collections.disjoint(console, Set.of("send", "bonus", "gui", "ignore", "refresh", "update")), console.toString());
            // The arguments complete in turn: online names, an <amount> placeholder, every type
            // plus RANDOM and GLOBAL, and for stop the types that begin with the typed prefix X.
            assertEquals(Set.of("Alex"), tab(server, "Alex booster add "));
            assertEquals(Set.of("<amount>"), tab(server, "Alex booster add Alex "));
            assertEquals(Set.of("RANDOM", "GLOBAL", "BREAK", "FLY", "DROP", "MOB", "XP"), tab(server, "Alex booster add Alex 1 "));
            assertEquals(Set.of("XP"), tab(server, "console booster stop X"));
        }
    }

    @Test
    void mainCommandHelpStatusRefreshAndReload() throws Exception {
        try (StandIn server = StandIn.start()) {
            assertTrue(server.text("booster").startsWith("[Console] [Booster] Deine Booster:\n[Console] XP: Unbegrenzt"));
            // get(1) skips the join line, which comes first.
            assertEquals("[Alex] [Booster] Dazu hast du keine Rechte!", server.run("join Alex", "as Alex booster").get(1));
            assertTrue(server.text("perm Alex booster.gui", "as Alex booster").startsWith("[Alex] (inventory Booster Übersicht)"));
            // The unknown subcommand foo with booster.help answers with the help list.
            assertEquals("""
                    [Alex] --------- Booster Hilfe ---------
                    [Alex] /booster gui - Öffnet das Booster-Menü
                    [Alex] /booster update - Aktualisiert deine Booster-Effekte
                    [Alex] /booster xp [Stufe] - Startet einen XP Booster
                    [Alex] -------------------------------""",
                    server.text("perm Alex booster.help booster.xp", "as Alex booster foo"));
            // Alex may use update but not refreshall; the console's refreshall is accepted.
            assertEquals("""
                    [Alex] [Booster] Deine Booster wurden aktualisiert!
                    [Alex] [Booster] Dazu hast du keine Rechte!
                    [Console] [Booster] Die Booster aller Spieler wurden aktualisiert!""",
                    server.text("as Alex booster update", "as Alex booster refreshall", "booster refreshall"));
            assertTrue(server.run("as Alex booster plugin").contains("[Alex] [Booster]Version: 4.0"));
            // These edits take effect through rl, which prints the new Reload text with &a
            // removed. %stage% in the XP text becomes 1.
            StandIn.set("config.yml", "Maincommand", "OVERVIEW");
            StandIn.set("messages.yml", "Reload", "&aNeu geladen");
            StandIn.set("messages.yml", "Booster.XP.Executer", "&aXP los, Stufe %stage%");
            assertEquals("[Console] Neu geladen", server.text("booster rl"));
            assertTrue(server.text("booster xp").startsWith("[Console] XP los, Stufe 1"));
            // With Maincommand OVERVIEW, Alex's bare booster shows the status list instead of the
            // inventory.
            assertTrue(server.text("perm Alex booster.status", "as Alex booster").startsWith("[Alex] [Booster] Deine Booster:\n[Alex] XP: 0"));
        }
    }
}
