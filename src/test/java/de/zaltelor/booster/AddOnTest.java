/*
 * Builds add-on jars at test time: source text is filled in for each add-on, compiled with the
 * system Java compiler against the plug-in's classes and the server API, and packed with a service
 * file into the Addons folder before a restart. The tests then check the enable order by priority,
 * the handling of an add-on whose onEnable returns false, each hook, every answer of the module
 * subcommand, and an add-on command's run, help line, tab completion and removal.
 */
package de.zaltelor.booster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/** Add-ons as their authors ship them: a jar in plugins/Booster/Addons/ naming its BoosterAddOn in META-INF/services. */
class AddOnTest {

    /** An add-on that prints its hooks, registers `booster <name lower-case>` and answers %booster_<name lower-case>%. */
    private static final String ADDON = """
            package demo;
            import de.zaltelor.booster.enums.BoosterAPIPriority;
            import de.zaltelor.booster.main.Command_Executer;
            import de.zaltelor.booster.main.Main;
            import de.zaltelor.booster.objects.BoosterAddOn;
            import java.util.List;
            import org.bukkit.Bukkit;
            import org.bukkit.entity.Player;
            public class NAME extends BoosterAddOn {
                public NAME() { super("NAME", "1.0", "Test add-on", BoosterAPIPriority.PRIO); }
                void say(String s) { Bukkit.getConsoleSender().sendMessage(s + " NAME"); }
                public boolean onEnable(Main main) {
                    say("enable");
                    Command_Executer.addCommand("CMD", (s, a) -> s.sendMessage("run " + String.join(" ", a)),
                            (s, a) -> a[0].equals("CMD") ? List.of("CMD-tab") : null, "CMD.use", "/booster CMD {CMD} %booster_CMD%");
                    return OK;
                }
                public void onDisable() { Command_Executer.removeCommand("CMD"); say("disable"); }
                public void onReload() { say("reload"); }
                public void onRefresh(Player p) { say("refresh " + p.getName()); }
                public String onPlaceholder(String m, Player p) { return m.replace("{CMD}", getName()); }
                public String onPapi(Player p, String key) { return key.equals("CMD") ? "papi" : null; }
            }
            """;

    /** Starts the server with one add-on jar holding High (HIGH), Broken (NORMAL, fails to enable) and Low (LOW). */
    static StandIn withAddOns() throws Exception {
        // The server is started and closed once before the jar is written; restart then enables
        // the plug-in with the jar in place.
        StandIn.start().close();
        Map<String, String> sources = new LinkedHashMap<>();
        // Each row holds the name, the priority and the result of onEnable; Broken returns false.
        for (String[] a : new String[][] { { "Low", "LOW", "true" }, { "Broken", "NORMAL", "false" }, { "High", "HIGH", "true" } }) {
            // Example for Low: class Low, priority LOW, onEnable returns true, command low with
            // permission low.use. The replacement is case-sensitive, so BoosterAPIPriority keeps
            // its name while PRIO becomes the priority.
            sources.put("demo/" + a[0] + ".java", ADDON.replace("NAME", a[0]).replace("PRIO", a[1]).replace("OK", a[2]).replace("CMD", a[0].toLowerCase()));
        }
        // The service file lists Low, Broken, High; the enable order High, Broken, Low asserted
        // below therefore comes from the priorities and not from this order.
        jar(StandIn.file("Addons/demo.jar"), sources, Map.of("META-INF/services/de.zaltelor.booster.objects.BoosterAddOn", "demo.Low\ndemo.Broken\ndemo.High\n"));
        return StandIn.restart();
    }

    /** Compiles the sources against the plug-in and the server API and writes their classes and the files into a jar. */
    static void jar(File jar, Map<String, String> sources, Map<String, String> files) throws Exception {
        Path dir = Path.of("jar-build", jar.getName());
        // The class path is the plug-in's classes (system property plugin.classes, default
        // target/classes) plus the jar or folder the Bukkit class was loaded from.
        List<String> args = new ArrayList<>(List.of("-d", dir.toString(), "-cp", System.getProperty("plugin.classes", "target/classes")
                + File.pathSeparator + new File(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
        for (Map.Entry<String, String> source : sources.entrySet()) {
            Path file = dir.resolve(source.getKey());
            Files.createDirectories(file.getParent());
            Files.writeString(file, source.getValue());
            args.add(file.toString());
        }
        // The compiler returns 0 only on success, so a source that does not compile fails the test
        // here.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)); Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.filter(p -> p.toString().endsWith(".class")).toList()) {
                // Entry names are relative to the build folder and use / separators, as jar
                // entries require, e.g. demo/Low.class.
                out.putNextEntry(new JarEntry(dir.relativize(p).toString().replace(File.separatorChar, '/')));
                out.write(Files.readAllBytes(p));
            }
            for (Map.Entry<String, String> file : files.entrySet()) {
                out.putNextEntry(new JarEntry(file.getKey()));
                out.write(file.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    void addOnsAreEnabledHighNormalLow() throws Exception {
        try (StandIn server = withAddOns()) {
            // The filter keeps the enable and disable hook lines and the loader messages; Broken's
            // onEnable runs, but its false result is reported as a failed load.
            assertEquals(List.of("[Console] enable High", "[Console] [Booster] Loaded addon: High v1.0", "[Console] enable Broken",
                    "[Console] [Booster] Failed to load addon: Broken v1.0", "[Console] enable Low", "[Console] [Booster] Loaded addon: Low v1.0"),
                    server.output().stream().filter(l -> l.contains("able ") || l.contains("addon")).toList());
        }
    }

    @Test
    void hooksAreCalled() throws Exception {
        try (StandIn server = withAddOns()) {
            server.run("join Alex");
            assertTrue(server.run("as Alex booster refresh").contains("[Console] refresh Alex High"));
            assertEquals(List.of("[Console] reload High", "[Console] [Booster] Das AddOn wurde neu geladen."), server.run("booster module reload High"));
            // Stopping the server calls onDisable on all three add-ons, including Broken, which
            // failed to load.
            assertTrue(server.run("stop").containsAll(List.of("[Console] disable High", "[Console] disable Broken", "[Console] disable Low")));
        }
    }

    @Test
    void moduleCommandAnswersForEveryState() throws Exception {
        try (StandIn server = withAddOns()) {
            // The list follows the order of the service file, not the priority order used for
            // enabling; geladen shows whether each add-on is loaded.
            assertEquals(List.of("[Console] [Booster] Low v1.0 - Test add-on (geladen: true)", "[Console] [Booster] Broken v1.0 - Test add-on (geladen: false)",
                    "[Console] [Booster] High v1.0 - Test add-on (geladen: true)"), server.run("booster module list"));
            assertEquals("[Console] [Booster] Dieses AddOn wurde nicht gefunden.", server.text("booster module info Nobody"));
            assertEquals("[Console] [Booster] Dieses AddOn ist bereits geladen.", server.text("booster module load High"));
            assertEquals("[Console] [Booster] Dieses AddOn ist bereits entladen.", server.text("booster module unload Broken"));
            assertEquals("[Console] [Booster] Dieses AddOn ist nicht geladen.", server.text("booster module reload Broken"));
            // Unloading runs onDisable and loading again runs onEnable; without an add-on name,
            // the usage line is shown.
            assertEquals("[Console] disable High\n[Console] [Booster] Das AddOn wurde entladen.", server.text("booster module unload High"));
            assertEquals("[Console] [Booster] High v1.0 - Test add-on (geladen: false)", server.text("booster module info High"));
            assertEquals("[Console] enable High\n[Console] [Booster] Das AddOn wurde geladen.", server.text("booster module load High"));
            assertEquals("[Console] [Booster] /booster module <load|unload|reload|info|list> [AddOn]", server.text("booster module load"));
            server.run("join Alex");
            // Alex lacks the permission for the module subcommand.
            assertEquals("[Alex] [Booster] Dazu hast du keine Rechte!", server.text("as Alex booster module list"));
        }
    }

    @Test
    void addOnCommandRunsShowsHelpAndTabsUntilRemoved() throws Exception {
        try (StandIn server = withAddOns()) {
            // Only Alex gets low.use, so only he may run the add-on command and see it in the
            // help.
            server.run("join Alex", "perm Alex booster.help low.use", "join Bob", "perm Bob booster.help");
            assertEquals("[Alex] run low 1 2", server.text("as Alex booster low 1 2"));
            // onPlaceholder fills {low}, onPapi answers %booster_low% through PlaceholderAPI
            assertTrue(server.run("as Alex booster help").contains("[Alex] /booster low Low papi"));
            assertFalse(server.text("as Bob booster help").contains("/booster low"));
            // The tab completer answers low-tab only when the first argument is low.
            assertEquals("[Tab] low-tab", server.text("tab Alex booster low "));
            server.run("booster module unload Low");
            // onDisable removes the command, so running it, the help and tab completion all lose
            // it; searching for low works because nothing else in these outputs, such as [Alex],
            // contains it.
            assertFalse(server.text("as Alex booster low 1", "as Alex booster help", "tab Alex booster low ").contains("low"));
        }
    }
}
