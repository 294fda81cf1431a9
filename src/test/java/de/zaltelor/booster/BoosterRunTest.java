/*
 * Runs boosters through simulated time on a test server. Each test writes config values, reloads,
 * gives Alex 9 XP and 9 DROP boosters, and then uses wait, xp and similar commands to check the
 * messages, the sounds and the XP multiplier at each point. Bob is online so that broadcasts and
 * sounds reaching other players can be seen.
 */
package de.zaltelor.booster;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A booster's run from its start to its end, its stages, the queue and the cooldown. */
class BoosterRunTest {

    /** Starts a server with the config values (path, value, ...) loaded and Alex online with 9 XP and DROP boosters. */
    static StandIn server(Object... settings) throws Exception {
        StandIn server = StandIn.start();
        // Settings come in path and value pairs and take effect with the reload that follows.
        for (int i = 0; i < settings.length; i += 2) StandIn.set("config.yml", (String) settings[i], settings[i + 1]);
        server.run("booster reload", "join Alex", "join Bob", "perm Alex booster.xp booster.drop", "booster add Alex 9 XP", "booster add Alex 9 DROP");
        return server;
    }

    /**
     * On failure it names the missing line and shows the whole output.
     */
    static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), line + " missing in:\n" + out);
    }

    @Test
    void aBoosterRunsFromCountdownToEnd() throws Exception {
        try (StandIn server = server("Booster.XP.Time", 1, "Booster.XP.EndWarnigs", "10", "Booster.XP.EndSound.Time", "3",
                "Booster.XP.StartDelay.Enable", true, "Booster.XP.StartDelay.Time", 3,
                "Booster.XP.StartDelay.Messages", "3,1", "Booster.Drop.PerPlayer", true)) {
            // Timeline: with a 3 s start delay the booster runs from about 3 s to 63 s, so the 10
            // s end warning falls at 53 s, within the wait 51 that ends near 54 s, and the wait 10
            // reaches about 64 s, past the end.
            String out = server.text("as Alex booster xp", "wait 1");
            has(out, "[Broadcast] [Booster] Der XP Booster von Alex startet in 3 Sekunden!");
            assertFalse(out.contains("gestartet"), out);
            // Only 3 and 1 are listed as countdown messages, so no 2-second message appears; at
            // step 1 the 5 XP become 10, and the firework hit event is cancelled.
            out = server.text("wait 2.1", "fireworkhit Alex", "xp Alex 5");
            has(out, "[Broadcast] [Booster] Der XP Booster von Alex startet in 1 Sekunden!", "[Alex] [Booster] Du hast den XP Booster gestartet! (Stufe 1)",
                    "[Broadcast] [Booster] Alex hat einen XP Booster gestartet! (Stufe 1)", "[Bob] (sound ENTITY_PLAYER_LEVELUP)", "[Event] cancelled", "[Event] xp Alex 10");
            assertFalse(out.contains("startet in 2"), out);
            has(server.text("wait 51"), "[Broadcast] [Booster] Der XP Booster (Stufe 1) endet in 10 Sekunden!");
            out = server.text("wait 10", "xp Alex 5");
            has(out, "[Broadcast] [Booster] Der XP Booster ist abgelaufen!", "[Event] xp Alex 5");
            // The end sound, set 3 s before the end, reaches Bob before the expiry broadcast.
            assertTrue(out.indexOf("[Bob] (sound") < out.indexOf("abgelaufen"), out);
            // a per-player booster tells only its starter
            out = server.text("as Alex booster drop");
            has(out, "[Alex] [Booster] Alex hat einen Drop Booster gestartet! (Stufe 1)");
            assertFalse(out.contains("[Broadcast]") || out.contains("[Bob]"), out);
            // also when the console starts it
            out = server.text("booster drop");
            has(out, "[Console] [Booster] Konsole hat einen Drop Booster gestartet! (Stufe 2)");
            assertFalse(out.contains("error"), out);
        }
    }

    @Test
    void stagesRiseOneBoosterEachAndFallBack() throws Exception {
        try (StandIn server = server("Booster.XP.Time", 1)) {
            // Step 1 starts at 0 s and steps 2 and 3 at 30 s; the fourth start is refused at the
            // top step, and 6 of the 9 boosters remain. 5 XP give 5 with no booster and 10, 15, 20
            // at steps 1 to 3, i.e. 5 times the step plus one.
            has(server.text("as Alex booster xp", "wait 30", "as Alex booster xp", "as Alex booster xp", "as Alex booster xp", "booster see Alex XP", "xp Alex 5"),
                    "[Alex] [Booster] Du hast den XP Booster gestartet! (Stufe 3)", "[Alex] [Booster] Der XP Booster kann nicht höher gestartet werden!",
                    "[Console] [Booster] Alex hat 6x XP Booster.", "[Event] xp Alex 20");
            // At 61 s the first booster has ended, so the step falls to 2; the two started at 30 s
            // end together near 90 s.
            has(server.text("wait 31", "xp Alex 5"), "[Broadcast] [Booster] Der XP Booster fällt von Stufe 3 auf Stufe 2.", "[Event] xp Alex 15");
            has(server.text("wait 30", "xp Alex 5"), "[Broadcast] [Booster] Der XP Booster fällt von Stufe 2 auf Stufe 1.",
                    "[Broadcast] [Booster] Der XP Booster ist abgelaufen!", "[Event] xp Alex 5");
            // two stages started at once end together
            String out = server.text("as Alex booster xp 2", "booster see Alex XP", "wait 61");
            has(out, "(Stufe 2)", "Alex hat 4x XP Booster.", "[Broadcast] [Booster] Der XP Booster ist abgelaufen!");
            assertFalse(out.contains("fällt"), out);
        }
    }

    @Test
    void aQueuedBoosterStartsWhenTheRunningOneEnds() throws Exception {
        try (StandIn server = server("Booster.XP.Time", 1, "Booster.XP.Queue.Enable", true, "Booster.Queue.BiggerBoosterFirst", false)) {
            has(server.text("as Alex booster xp", "as Alex booster xp 2", "xp Alex 5"), "[Alex] [Booster] Dein Booster wurde in die Warteschlange gestellt.",
                    "[Event] xp Alex 10");
            String out = server.text("wait 61", "xp Alex 5");
            // With BiggerBoosterFirst off, the step-2 start waits in the queue and begins only
            // after the running booster has expired.
            has(out, "abgelaufen!", "[Alex] [Booster] Du hast den XP Booster gestartet! (Stufe 2)", "[Event] xp Alex 15");
            assertTrue(out.indexOf("abgelaufen") < out.indexOf("(Stufe 2)"), out);
            out = server.text("wait 61", "xp Alex 5");
            has(out, "abgelaufen!", "[Event] xp Alex 5");
            assertFalse(out.contains("gestartet"), out);
        }
    }

    @Test
    void aBiggerBoosterPausesTheRunningOneWhichResumesWithItsTimeLeft() throws Exception {
        try (StandIn server = server("Booster.XP.Time", 1, "Booster.XP.Queue.Enable", true)) {
            // Without BiggerBoosterFirst set to false, the step-2 start pauses the step-1 booster
            // after its 20 s, and the paused one later resumes with its remaining time.
            has(server.text("as Alex booster xp", "wait 20", "as Alex booster xp 2", "xp Alex 5"),
                    "[Broadcast] [Booster] Ein größerer Booster wurde gestartet, der laufende Booster wurde pausiert.", "(Stufe 2)", "[Event] xp Alex 15");
            has(server.text("wait 61", "xp Alex 5"), "abgelaufen!", "[Alex] [Booster] Du hast den XP Booster gestartet! (Stufe 1)", "[Event] xp Alex 10");
            // about 41 of its 60 seconds were left
            has(server.text("wait 38", "xp Alex 5"), "[Event] xp Alex 10");
            has(server.text("wait 3", "xp Alex 5"), "abgelaufen!", "[Event] xp Alex 5");
        }
    }

    @Test
    void theCooldownRefusesANewStartUntilItIsOver() throws Exception {
        try (StandIn server = server("Booster.Drop.Cooldown.Enable", true, "Booster.Drop.Cooldown.Time", 3700)) {
            String out = server.text("as Alex booster drop", "as Alex booster drop");
            // 3700 s is 1h 1m 40s; the regex also accepts 39 s in case a second passes between the
            // two starts.
            assertTrue(out.matches("(?s).*\\[Alex] \\[Booster] Der Drop Booster kann erst in 1h 1m (39|40)s wieder gestartet werden!.*"), out);
            StandIn.set("config.yml", "Booster.Drop.Cooldown.Time", 1);
            server.run("booster reload");
            Thread.sleep(1100);
            // After the reload sets the cooldown to 1 s and 1.1 s pass, the start succeeds; Stufe
            // 2 shows that the first Drop booster is still running.
            has(server.text("as Alex booster drop"), "[Alex] [Booster] Du hast den Drop Booster gestartet! (Stufe 2)");
        }
    }
}
