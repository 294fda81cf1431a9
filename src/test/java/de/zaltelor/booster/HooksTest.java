/*
 * Drives the plug-in's hooks through StandIn console lines and checks the text that receivers get:
 * placeholder keys, two-digit time padding, bonus keys, MiniMessage texts, region lists for the
 * fly booster, area and sync refreshes, and spawner metadata on extra mobs. StandIn.set only
 * writes YAML, so each change is followed by "booster reload" or by a restart. restart keeps the
 * plugins folder that the last server left, and a name given to restart starts the server without
 * that plug-in.
 */
package de.zaltelor.booster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class HooksTest {

    @Test
    void placeholderApiFillsTheBoosterKeysAndThePluginsOwnTexts() throws Exception {
        try (StandIn server = StandIn.start()) {
            // The Reload text gets a placeholder so that the console reply to "booster reload"
            // shows whether placeholders are resolved in the plug-in's own messages.
            StandIn.set("messages.yml", "Reload", "XP %booster_xp_status%");
            server.run("join Alex", "perm Alex booster.xp", "booster add Alex 3 XP", "booster reload");
            // Before activation the player holds 3 boosters, the status is Inaktiv, and step and
            // queue are 0.
            assertEquals("[Papi] 3 Inaktiv 0 0", server.text("papi Alex %booster_count_xp% %booster_xp_status% %booster_xp_step% %booster_xp_queue%"));
            server.run("as Alex booster xp", "perm Alex booster.bypass");
            // Activating uses a booster and sets step 1, and the bypass permission makes the count
            // show Unbegrenzt; an unknown key is left as typed.
            assertEquals("[Papi] Unbegrenzt Aktiv 1 %booster_nokey%", server.text("papi Alex %booster_count_xp% %booster_xp_status% %booster_xp_step% %booster_nokey%"));
            assertEquals("[Console] XP Aktiv", server.text("booster reload"));
        }
        // Without PlaceholderAPI, both the papi line and the Reload text keep their keys
        // unresolved.
        try (StandIn server = StandIn.restart("PlaceholderAPI")) {
            server.run("join Alex");
            assertEquals("[Papi] %booster_count_xp%", server.text("papi Alex %booster_count_xp%"));
            assertEquals("[Console] XP %booster_xp_status%", server.text("booster reload"));
        }
    }

    @Test
    void remainingTimesArePaddedToTwoDigitsAsConfigured() throws Exception {
        try (StandIn server = StandIn.start()) {
            StandIn.set("config.yml", "Booster.XP.Time", 5);
            server.run("booster reload", "join Alex", "perm Alex booster.xp", "booster add Alex 1 XP", "as Alex booster xp", "wait 1");
            String keys = "papi Alex %booster_xp_remainingtime_global_s%:%booster_xp_remainingtime_global_m%";
            // With the default settings the seconds are padded to two digits and the minutes are
            // not, giving 00:5.
            assertEquals("[Papi] 00:5", server.text(keys));
            StandIn.set("config.yml", "Placeholder.TwoDigitsS", false);
            StandIn.set("config.yml", "Placeholder.TwoDigitsM", true);
            server.run("booster reload");
            // With the two flags swapped the padding swaps too: 0:05.
            assertEquals("[Papi] 0:05", server.text(keys));
        }
    }

    @Test
    void bonusPlaceholdersWithoutABonusShowTheDisabledText() throws Exception {
        try (StandIn server = StandIn.start()) {
            String keys = "papi Alex %booster_bonus_remaining_min%|%booster_bonus_remaining_days%";
            server.run("join Alex");
            // Without the bonus permission, both keys show the no-bonus message instead of a
            // number.
            assertEquals("[Papi] [Booster] Es gibt keine Bonusbooster.|[Booster] Es gibt keine Bonusbooster.", server.text(keys));
            assertEquals("[Papi] 0|0", server.text("perm Alex booster.bonus", keys));
            // With every listed bonus time set to 0, even a player with the permission gets the
            // no-bonus text again.
            StandIn.set("config.yml", "Bonusbooster.1.Time", 0);
            StandIn.set("config.yml", "Bonusbooster.2.Time", 0);
            server.run("booster reload");
            assertEquals("[Papi] [Booster] Es gibt keine Bonusbooster.|[Booster] Es gibt keine Bonusbooster.", server.text(keys));
        }
    }

    @Test
    void miniMessageTextsReachTheReceiversFormattedAfterReload() throws Exception {
        try (StandIn server = StandIn.start()) {
            StandIn.set("messages.yml", "Stopallbooster.Broadcast", "<red>Alle &agestoppt");
            StandIn.set("messages.yml", "Stopallbooster.Player", "<green>Fertig");
            StandIn.set("messages.yml", "SetBooster.Reciver", "<gold>Gesetzt");
            server.run("join Alex", "booster reload");
            // Without MiniMessage support the tags stay raw, but the &a colour code is still
            // removed.
            assertEquals(List.of("[Broadcast] <red>Alle gestoppt", "[Console] <green>Fertig"), server.run("booster stopall"));
            StandIn.set("config.yml", "MiniMessageSupport", true);
            server.run("booster reload");
            assertEquals(List.of("[Broadcast] Alle gestoppt", "[Console] Fertig"), server.run("booster stopall"));
            // The SetBooster.Reciver text goes to the target player, also rendered.
            assertTrue(server.run("booster set Alex 1 XP").contains("[Alex] Gesetzt"));
            StandIn.set("config.yml", "SendAsPrivateMessage", true);
            server.run("booster reload");
            // With private messages switched on, the broadcast text reaches the online player
            // directly instead of going out as a broadcast.
            assertEquals(List.of("[Alex] Alle gestoppt", "[Console] Fertig"), server.run("booster stopall"));
        }
    }

    /**
     * The %s takes the expected allow-flight value.
     */
    private static final String FLIGHT = "[Server] Alex: world world, SURVIVAL, allow-flight %s, effects []";

    @Test
    void worldGuardRegionsBlockTheFlyBoosterAsListedAndTheTimerFollowsThePlayer() throws Exception {
        try (StandIn server = StandIn.start()) {
            StandIn.set("config.yml", "Booster.Fly.WG_ListMode", "BLACKLIST");
            StandIn.set("config.yml", "Booster.Fly.WG_List", List.of("spawn"));
            server.run("booster reload", "region world spawn 0 0 0 10 100 10", "join Alex", "perm Alex booster.fly", "booster add Alex 1 FLY", "as Alex booster fly");
            // WorldGuard.Enable is still off, so the blacklisted spawn region, which runs from 0 0
            // 0 to 10 100 10, does not stop flight yet.
            assertEquals(String.format(FLIGHT, true), server.text("show Alex"));
            StandIn.set("config.yml", "WorldGuard.Enable", true);
            StandIn.set("config.yml", "WorldGuard.RefreshTimer", 1);
            server.run("booster reload", "wait 1");
            // After enabling and one refresh period, the player standing inside the blacklisted
            // region loses flight.
            assertEquals(String.format(FLIGHT, false), server.text("show Alex"));
            server.run("tp Alex 50 64 50", "wait 1");
            assertEquals(String.format(FLIGHT, true), server.text("show Alex"));
            StandIn.set("config.yml", "Booster.Fly.WG_ListMode", "WHITELIST");
            server.run("booster reload", "wait 1");
            assertEquals(String.format(FLIGHT, false), server.text("show Alex"));
            server.run("tp Alex 5 64 5", "wait 1");
            // Under WHITELIST the rule is reversed: flight is denied at 50 64 50, outside the box,
            // and allowed at 5 64 5, inside it.
            assertEquals(String.format(FLIGHT, true), server.text("show Alex"));
        }
        // switched on, but WorldGuard is not installed: no region blocks, after a reload neither
        try (StandIn server = StandIn.restart("WorldGuard")) {
            server.run("region world spawn 0 0 0 10 100 10", "join Alex", "perm Alex booster.fly", "booster add Alex 1 FLY", "as Alex booster fly", "tp Alex 50 64 50", "wait 1");
            assertEquals(String.format(FLIGHT, true), server.text("show Alex"));
            server.run("booster reload", "wait 1");
            assertEquals(String.format(FLIGHT, true), server.text("show Alex"));
        }
    }

    @Test
    void leavingALandsAreaAndAFinishedSyncRefreshThePlayerWhenSwitchedOn() throws Exception {
        String[] flyer = {"join Alex", "perm Alex booster.fly", "booster add Alex 1 FLY", "as Alex booster fly", "gamemode Alex SURVIVAL"};
        try (StandIn server = StandIn.start()) {
            server.run(flyer);
            // The gamemode change in flyer removed flight, and with the hooks off neither leaving
            // an area nor a finished sync gives it back.
            server.run("leavearea Alex", "synced Alex", "wait 2");
            assertEquals(String.format(FLIGHT, false), server.text("show Alex"));
            // These settings take effect in the restart below, which reads this config on enable.
            StandIn.set("config.yml", "Lands", true);
            StandIn.set("config.yml", "MySQLPlayerDataBridge", true);
        }
        try (StandIn server = StandIn.restart()) {
            server.run(flyer);
            server.run("synced Alex");
            // A finished sync gives flight back at once.
            assertEquals(String.format(FLIGHT, true), server.text("show Alex"));
            server.run("gamemode Alex SURVIVAL", "leavearea Alex", "wait 1.9");
            assertEquals(String.format(FLIGHT, false), server.text("show Alex"));
            server.run("wait 0.1");
            // Leaving an area gives flight back about 2 seconds later: it is still off at 1.9 and
            // back on at 2.0.
            assertEquals(String.format(FLIGHT, true), server.text("show Alex"));
        }
    }

    @Test
    void extraMobsOfASpawnerCarryJobsSpawnerMetadataWhenSwitchedOn() throws Exception {
        String[] mobBooster = {"join Alex", "perm Alex booster.mob", "booster add Alex 1 MOB", "as Alex booster mob"};
        try (StandIn server = StandIn.start()) {
            server.run(mobBooster);
            // The mob booster doubles the spawner zombie, and without the Jobs setting neither
            // zombie carries a metadata key.
            assertEquals("[Event] entities: ZOMBIE, ZOMBIE", server.text("spawn ZOMBIE SPAWNER"));
            StandIn.set("config.yml", "Jobs", true);
        }
        try (StandIn server = StandIn.restart()) {
            server.run(mobBooster);
            assertEquals("[Event] entities: ZOMBIE [jobsMobSpawner], ZOMBIE", server.text("spawn ZOMBIE SPAWNER"));
            // The event line also lists the earlier zombies, and the naturally spawned cows get no
            // spawner key.
            assertEquals("[Event] entities: ZOMBIE [jobsMobSpawner], ZOMBIE, COW, COW", server.text("spawn COW NATURAL"));
        }
    }
}
