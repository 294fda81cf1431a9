// Stand-in for the Bukkit API's YamlConfiguration over SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.exists()) return config;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            Object loaded = new Yaml().load(reader);
            if (loaded instanceof Map) config.map = normalize((Map<?, ?>) loaded);
        } catch (Exception e) {
            System.err.println("Cannot load " + file);
            e.printStackTrace();
        }
        return config;
    }

    /** Map keys as strings, as Bukkit reads them (a key 1: is the path "1"). */
    private static Map<String, Object> normalize(Map<?, ?> in) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : in.entrySet()) {
            Object value = e.getValue();
            out.put(String.valueOf(e.getKey()), value instanceof Map ? normalize((Map<?, ?>) value) : value);
        }
        return out;
    }

    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        return map.isEmpty() ? "" : new Yaml(options).dump(map);
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            writer.write(saveToString());
        }
    }

    public void save(String file) throws IOException {
        save(new File(file));
    }

    @Override
    public void set(String path, Object value) {
        // The list is copied, so later changes to the caller's list do not reach the config,
        // whereas Bukkit stores the list it is given. This happens only through YamlConfiguration,
        // not through sections from getConfigurationSection.
        super.set(path, value instanceof List ? new java.util.ArrayList<>((List<?>) value) : value);
    }
}
