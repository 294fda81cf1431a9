/*
 * Compiles a small second plug-in that soft-depends on Booster, so it loads after it, and drives
 * BoosterAPI through its api command while printing every booster event to the console. The tests
 * check count changes, the bonus reset, the start variants with their events and step counts,
 * stopping one type or all, and the random draw when only GLOBAL is enabled.
 */
package de.zaltelor.booster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** BoosterAPI and the booster events as another plug-in (plugins/Caller.jar, softdepend Booster) uses them. */
class ApiTest {

    /** `api <call> <type|player> [player] [number]` calls BoosterAPI; the listeners print each event. */
    private static final String CALLER = """
            package caller;
            import de.zaltelor.booster.api.*;
            import de.zaltelor.booster.main.Main;
            import de.zaltelor.booster.objects.BoosterType;
            import org.bukkit.Bukkit;
            import org.bukkit.event.EventHandler;
            import org.bukkit.event.Listener;
            import org.bukkit.plugin.java.JavaPlugin;
            public class Caller extends JavaPlugin implements Listener {
                final BoosterAPI api = new BoosterAPI();
                static void say(String s) { Bukkit.getConsoleSender().sendMessage(s); }
                public void onEnable() {
                    getServer().getPluginManager().registerEvents(this, this);
                    getCommand("api").setExecutor((sender, command, label, a) -> {
                        BoosterType t = Main.boosterTypes.get(a[1]);
                        switch (a[0]) {
                            case "add": api.addBooster(Bukkit.getOfflinePlayer(a[2]), Integer.parseInt(a[3]), t); break;
                            case "remove": api.removeBooster(Bukkit.getOfflinePlayer(a[2]), Integer.parseInt(a[3]), t); break;
                            case "count": say("count " + api.getCount(Bukkit.getOfflinePlayer(a[2]), t)); break;
                            case "step": say("step " + (a.length == 2 ? api.getStep(t) : api.getStep(Bukkit.getPlayer(a[2]), t))); break;
                            case "reset": api.resetBonusBooster(Bukkit.getPlayer(a[1])); break;
                            case "stop": if (t == null) api.stopBooster(); else api.stopBooster(t); break;
                            case "enable": t.setEnabled(Boolean.parseBoolean(a[2])); break;
                            case "start":
                                if (a.length == 2) api.startBooster(t);
                                else if (a.length == 4) api.startBooster(t, Bukkit.getPlayer(a[2]), Integer.parseInt(a[3]));
                                else if (a[2].matches("[0-9]+")) api.startBooster(t, Integer.parseInt(a[2]));
                                else api.startBooster(t, Bukkit.getPlayer(a[2]));
                        }
                        return true;
                    });
                }
                @EventHandler public void before(BoosterBevorStartEvent e) { say("before " + e.getType() + " " + e.getExecuter().getName() + " " + e.getCount()); }
                @EventHandler public void start(BoosterStartEvent e) { say("start " + e.getType() + " " + e.getExecuter().getName() + " " + e.getCount()); }
                @EventHandler public void stop(BoosterStopEvent e) { say("stop " + e.getType() + " " + e.getExecuter().getName() + " " + e.getCount()); }
            }
            """;

    /**
     * XP is made per-player before the restart, so the XP step counts below depend on the player.
     */
    private static StandIn withCaller() throws Exception {
        StandIn.start().close();
        StandIn.set("config.yml", "Booster.XP.PerPlayer", true);
        // The jar goes straight into plugins with its own plugin.yml, which declares the api
        // command and the soft dependency.
        AddOnTest.jar(new File("plugins/Caller.jar"), Map.of("caller/Caller.java", CALLER),
                Map.of("plugin.yml", "name: Caller\nversion: '1.0'\nmain: caller.Caller\nsoftdepend: [Booster]\ncommands:\n  api: {}\n"));
        return StandIn.restart();
    }

    @Test
    void countsAndBonusTime() throws Exception {
        try (StandIn server = withCaller()) {
            // Counts are changed for an offline player by name, without a join.
            assertEquals("[Console] count 3", server.text("api add XP Alex 3", "api count XP Alex"));
            assertEquals("[Console] count 2", server.text("api remove XP Alex 1", "api count XP Alex"));
            // more than held leaves none
            assertEquals("[Console] count 0", server.text("api remove XP Alex 5", "api count XP Alex"));
            server.run("join Alex", "perm Alex booster.bonusbooster booster.bonus");
            // After the reset the wait is a full interval, shown as 1d 0h 0m.
            assertEquals("[Alex] [Booster] Deinen nächsten Bonus kannst du in 1d 0h 0m abholen.", server.text("api reset Alex", "as Alex booster bonus"));
        }
    }

    @Test
    void startFormsFireTheEventsCountStepsAndStopMultiStepBoosters() throws Exception {
        try (StandIn server = withCaller()) {
            server.run("join Alex", "join Bob", "perm Alex booster.bypass");
            // A plain start fires both the before and the start event, with count 1 and executer
            // CONSOLE.
            assertTrue(server.run("api start BREAK").containsAll(List.of("[Console] before BREAK CONSOLE 1", "[Console] start BREAK CONSOLE 1")));
            // The number is the step to reach: from step 1, reaching step 3 adds 2 boosters, so
            // the event count is 2.
            assertTrue(server.run("api start BREAK 3").contains("[Console] start BREAK CONSOLE 2"));
            assertTrue(server.run("api start XP Alex").contains("[Console] start XP Alex 1"));
            assertTrue(server.run("api start XP Alex 3").contains("[Console] start XP Alex 2"));
            // Without a player, XP counts all started steps, here the 3 Alex started; Bob has 0
            // because XP is per-player.
            assertEquals("[Console] step 3\n[Console] step 3\n[Console] step 0", server.text("api step XP", "api step XP Alex", "api step XP Bob"));
            // the boosters of two steps stand last in the list
            List<String> out = server.run("api stop XP");
            // Stopping XP fires one stop event per booster entry, with counts 2 and 1, while BREAK
            // stays at step 3.
            assertTrue(out.containsAll(List.of("[Console] stop XP Alex 2", "[Console] stop XP Alex 1")), out.toString());
            assertEquals("[Console] step 0\n[Console] step 3", server.text("api step XP", "api step BREAK"));
            // "-" is no type key, so t is null and every booster is stopped, followed by a
            // broadcast.
            out = server.run("api stop -");
            assertTrue(out.containsAll(List.of("[Console] stop BREAK CONSOLE 2", "[Console] stop BREAK CONSOLE 1", "[Broadcast] [Booster] Alle Booster wurden gestoppt!")), out.toString());
            assertEquals("[Console] step 0", server.text("api step BREAK"));
        }
    }

    @Test
    void aRandomTypeIsDrawnAmongTheEnabledTypesOtherThanGlobal() throws Exception {
        try (StandIn server = withCaller()) {
            // Only GLOBAL stays enabled, and RANDOM draws among the other types, so no type can be
            // drawn; the command must answer with its usage line within 10 s instead of hanging.
            server.run("api enable GLOBAL true", "api enable XP false", "api enable BREAK false", "api enable DROP false", "api enable MOB false", "api enable FLY false");
            assertEquals("[Console] [Booster] /booster add <Spieler> <Anzahl> <Typ|RANDOM>",
                    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> server.text("booster add Alex 2 RANDOM")));
        }
    }
}
