package de.zaltelor.booster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.StandInServer;

/**
 * Runs the plug-in in the stand-in server, in this JVM, from the compiled classes: lines go in as
 * on the console, and the lines that the receivers got come out.
 */
public class StandIn implements AutoCloseable {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private final StandInServer host;

    /** A fresh server folder (the working directory's plugins/), the plug-in enabled. */
    public static StandIn start(String... without) throws Exception {
        deleteTree(new File("plugins").toPath());
        return new StandIn(without);
    }

    /** Starts again on the files the last server left. */
    public static StandIn restart(String... without) throws Exception {
        return new StandIn(without);
    }

    private StandIn(String... without) throws Exception {
        host = new StandInServer(new PrintStream(buffer, true, StandardCharsets.UTF_8), Arrays.asList(without));
        List<File> plugins = new ArrayList<>();
        plugins.add(new File(System.getProperty("plugin.classes", "target/classes")));
        File[] jars = new File("plugins").listFiles((d, n) -> n.endsWith(".jar"));
        if (jars != null) plugins.addAll(Arrays.asList(jars));
        host.start(plugins);
    }

    /** Runs the lines and gives what they printed. */
    public List<String> run(String... lines) {
        buffer.reset();
        for (String line : lines) host.line(line);
        return output();
    }

    /** What was printed since the last run. */
    public List<String> output() {
        String text = buffer.toString(StandardCharsets.UTF_8);
        return text.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text.split("\n")));
    }

    /** The text of the run's output, a line each. */
    public String text(String... lines) {
        return String.join("\n", run(lines));
    }

    public static File file(String name) {
        return new File("plugins/Booster", name);
    }

    /** Sets a value in one of the plug-in's YAML files (takes effect with booster reload). */
    public static void set(String fileName, String path, Object value) throws IOException {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file(fileName));
        yaml.set(path, value);
        yaml.save(file(fileName));
    }

    public static YamlConfiguration yaml(String fileName) {
        return YamlConfiguration.loadConfiguration(file(fileName));
    }

    @Override
    public void close() {
        host.stop();
    }

    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) return;
        try (Stream<Path> paths = Files.walk(root)) {
            for (Path p : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
