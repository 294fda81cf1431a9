/*
 * Starts boosters from the console, then fires game events through StandIn, such as XP gains,
 * bottle use, spawns, kills, block breaks, falls and pickups. The event lines printed are checked
 * against each booster's effect. Several tests let a booster's Time run out with wait, or change
 * the config and reload, to see the effect end or switch off.
 */
package de.zaltelor.booster;

import static de.zaltelor.booster.BoosterRunTest.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

/** What each booster type changes in the game, and the rules that switch it off. */
class EffectsTest {

    /** A server with the config values (path, value, ...) loaded, Alex online and the console's boosters started. */
    static StandIn server(String boosters, Object... settings) throws Exception {
        StandIn server = BoosterRunTest.server(settings);
        // Empty tokens are skipped, so "" starts nothing, while "drop drop" starts drop twice.
        for (String type : boosters.split(" ")) if (!type.isEmpty()) server.run("booster " + type);
        return server;
    }

    static String last(StandIn server, String... lines) {
        List<String> out = server.run(lines);
        // A command sequence that prints nothing makes get(-1) throw.
        return out.get(out.size() - 1);
    }

    @Test
    void xpIsMultipliedAndBottlesAreBlockedWhileXpRuns() throws Exception {
        try (StandIn server = server("xp", "Booster.XP.Time", 1)) {
            // While XP runs, 5 XP arrives as 10, and both a used and a dispensed bottle are
            // cancelled; only Alex gets the message.
            has(server.text("xp Alex 5", "use Alex EXPERIENCE_BOTTLE", "dispense EXPERIENCE_BOTTLE"), "[Event] xp Alex 10",
                    "[Alex] [Booster] Während ein XP Booster aktiv ist, kannst du keine XP-Flaschen benutzen!\n[Event] cancelled\n[Event] cancelled");
            // After wait 61 has outlasted the Time of 1, XP passes unchanged and bottles work
            // again.
            has(server.text("wait 61", "xp Alex 5", "use Alex EXPERIENCE_BOTTLE", "dispense EXPERIENCE_BOTTLE"), "[Event] xp Alex 5",
                    "[Event] used 1 x EXPERIENCE_BOTTLE", "[Event] dispensed 1 x EXPERIENCE_BOTTLE");
        }
    }

    @Test
    void dispensedBottlesPassWhileTheXpBoosterIsOff() throws Exception {
        // The first server only creates the files; XP Time 0 is set before the restart so the XP
        // booster is off from the start.
        StandIn.start().close();
        StandIn.set("config.yml", "Booster.XP.Time", 0);
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        try (StandIn server = StandIn.restart()) {
            // System.err is captured only around the dispense and restored in finally. The empty
            // trace shows that nothing was printed to it.
            System.setErr(new PrintStream(trace, true));
            assertEquals("[Event] dispensed 1 x EXPERIENCE_BOTTLE", server.text("dispense EXPERIENCE_BOTTLE"));
        } finally {
            System.setErr(err);
        }
        assertEquals("", trace.toString());
    }

    @Test
    void mobSpawnsBringExtraMobsThatAreNotMultipliedAgain() throws Exception {
        try (StandIn server = server("mob")) {
            // A spawner zombie becomes two, a natural cow two, and a custom pig stays one. The
            // entities line accumulates everything spawned so far, so the extra zombie was not
            // doubled again.
            assertEquals("[Event] entities: ZOMBIE, ZOMBIE", last(server, "spawn ZOMBIE SPAWNER"));
            assertEquals("[Event] entities: ZOMBIE, ZOMBIE, COW, COW, PIG", server.text("spawn COW NATURAL", "spawn PIG CUSTOM").split("\n")[1]);
            // With spawner and natural spawning switched off and reloaded, the zombie and the cow
            // add one each.
            StandIn.set("config.yml", "Booster.Mob.DisableSpawnerSpawning", true);
            StandIn.set("config.yml", "Booster.Mob.NaturalSpawning", false);
            server.run("booster reload");
            assertEquals("[Event] entities: ZOMBIE, ZOMBIE, COW, COW, PIG, ZOMBIE, COW", server.text("spawn ZOMBIE SPAWNER", "spawn COW NATURAL").split("\n")[1]);
        }
    }

    @Test
    void dropsOfKillsAndOresAreMultiplied() throws Exception {
        try (StandIn server = server("drop drop")) {
            // After two drop starts, one rotten flesh or porkchop comes out three times, while the
            // pig's saddle stays single.
            has(server.text("kill ZOMBIE", "kill PIG Alex", "kill ARMOR_STAND", "kill FOX"), "[Event] dropped 1 x ROTTEN_FLESH, 1 x ROTTEN_FLESH, 1 x ROTTEN_FLESH\n"
                    + "[Event] dropped 1 x PORKCHOP, 1 x PORKCHOP, 1 x PORKCHOP, 1 x SADDLE\n[Event] dropped 1 x ROTTEN_FLESH\n[Event] dropped 1 x ROTTEN_FLESH");
            // Ore drops triple as well: plain diamond ore gives 3, fortune gives 4 x DIAMOND three
            // times, silk touch keeps the one ore, stone stays one cobblestone, and a break in
            // creative drops nothing. The experience stays 3.
            assertEquals("[Event] dropped 1 x DIAMOND, 1 x DIAMOND, 1 x DIAMOND, exp 3\n[Event] dropped 4 x DIAMOND, 4 x DIAMOND, 4 x DIAMOND, exp 3\n"
                    + "[Event] dropped 1 x DIAMOND_ORE, exp 3\n[Event] dropped 1 x COBBLESTONE\n[Server] Alex is now in CREATIVE\n[Event] dropped nothing",
                    server.text("break Alex DIAMOND_ORE", "break Alex DIAMOND_ORE fortune", "break Alex DIAMOND_ORE silk", "break Alex STONE",
                            "gamemode Alex creative", "break Alex DIAMOND_ORE"));
        }
    }

    @Test
    void aPerPlayerDropBoosterCountsOnlyTheStartersKills() throws Exception {
        // Only the kill by Alex, who started the booster, doubles. Bob's kill and a kill with no
        // killer stay single, and with Witherdrops off the nether star stays single.
        try (StandIn server = server("", "Booster.Drop.PerPlayer", true, "Booster.Drop.Witherdrops", false)) {
            server.run("as Alex booster drop");
            assertEquals("[Event] dropped 1 x ROTTEN_FLESH, 1 x ROTTEN_FLESH\n[Event] dropped 1 x ROTTEN_FLESH\n[Event] dropped 1 x ROTTEN_FLESH\n"
                    + "[Event] dropped 1 x NETHER_STAR", server.text("kill ZOMBIE Alex", "kill ZOMBIE Bob", "kill ZOMBIE", "kill WITHER Alex"));
        }
    }

    @Test
    void hasteFollowsTheBreakStageAndEndsWithIt() throws Exception {
        try (StandIn server = server("break break", "Booster.Break.Time", 1)) {
            // Two break starts give FAST_DIGGING 2; once the Time ends, the effect is gone.
            assertEquals("[Server] Alex: world world, SURVIVAL, allow-flight false, effects [FAST_DIGGING 2]", last(server, "show Alex"));
            assertEquals("[Server] Alex: world world, SURVIVAL, allow-flight false, effects []", last(server, "wait 61", "show Alex"));
        }
    }

    @Test
    void flightEndsWithTheFlyBoosterSaveInCreativeOrWithBypassAndFallsDoNotHurtAtFirst() throws Exception {
        try (StandIn server = server("", "Booster.Fly.Time", 1)) {
            // Bob holds booster.flybypass and Carl is in creative before fly starts, so both keep
            // flight when it ends while Alex loses it.
            server.run("perm Bob booster.flybypass", "join Carl", "gamemode Carl creative", "booster fly");
            has(server.text("show Alex"), "allow-flight true");
            // A fall just after flight ends is cancelled; after wait 5 it hurts again.
            has(server.text("wait 61", "show Alex", "show Bob", "show Carl", "fall Alex"), "Alex: world world, SURVIVAL, allow-flight false",
                    "Bob: world world, SURVIVAL, allow-flight true", "Carl: world world, CREATIVE, allow-flight true", "[Event] cancelled");
            assertEquals("[Event] Alex takes 4.0 fall damage", last(server, "wait 5", "fall Alex"));
            StandIn.set("config.yml", "Booster.Fly.FlyBypassEnable", false);
            // With FlyBypassEnable off, the permission no longer keeps Bob's flight.
            has(server.text("booster reload", "booster fly", "wait 61", "show Bob"), "Bob: world world, SURVIVAL, allow-flight false");
        }
    }

    @Test
    void worldListsAndIgnoringSwitchEffectsOffWhileJoinRespawnAndWorldChangeApplyThem() throws Exception {
        try (StandIn server = server("xp break fly", "Booster.Break.ListMode", "BLACKLIST", "Booster.Break.List", List.of("nether"),
                "Booster.XP.ListMode", "WHITELIST", "Booster.XP.List", List.of("world"), "Booster.Fly.ListMode", "BLACKLIST",
                "Booster.Fly.List", List.of("nether"))) {
            // The nether is on the Break and Fly blacklists and off XP's whitelist, so Alex loses
            // haste and flight and XP stays 5. wait 0.1 lets the change settle before show.
            has(server.text("world Alex nether", "wait 0.1", "show Alex", "xp Alex 5"), "Alex: world nether, SURVIVAL, allow-flight false, effects []", "[Event] xp Alex 5");
            // Back in world, XP doubles again, and the respawn gives haste at stage 1 and flight.
            has(server.text("world Alex world", "wait 0.1", "xp Alex 5", "respawn Alex", "show Alex"), "[Event] xp Alex 10",
                    "Alex: world world, SURVIVAL, allow-flight true, effects [FAST_DIGGING 1]");
            // Ignoring all three types strips their effects from Alex.
            has(server.text("perm Alex booster.ignore", "as Alex booster ignore XP", "as Alex booster ignore FLY", "as Alex booster ignore BREAK", "xp Alex 5",
                    "show Alex"), "[Event] xp Alex 5", "Alex: world world, SURVIVAL, allow-flight false, effects []");
            // A joining player hears of each running booster, the Fly line without a stage.
            // DisableJoinMessages, once reloaded, silences them all.
            has(server.text("join Dave"), "[Dave] [Booster] Es ist gerade ein XP Booster aktiv! (Stufe 1)", "[Dave] [Booster] Es ist gerade ein Break Booster aktiv! (Stufe 1)",
                    "[Dave] [Booster] Es ist gerade ein Fly Booster aktiv!");
            StandIn.set("config.yml", "DisableJoinMessages", true);
            assertFalse(server.text("booster reload", "join Eve").contains("[Eve]"));
        }
    }

    @Test
    void onlyPlayersAllaysPiglinsFoxesAndVillagersPickUpItems() throws Exception {
        try (StandIn server = server("")) {
            // A zombie's pickup is cancelled, while a player and a fox pick up.
            assertEquals("[Event] cancelled\n[Event] PLAYER picked up 1 x DIAMOND\n[Event] FOX picked up 1 x DIAMOND",
                    server.text("pickup ZOMBIE", "pickup Alex", "pickup FOX"));
        }
    }
}
