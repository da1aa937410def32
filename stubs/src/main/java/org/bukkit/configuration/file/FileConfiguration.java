/*
 * Stand-in for Bukkit's YAML configuration (the server API can't be had here): the file's values and the added
 * defaults are nested maps, read and written with SnakeYAML. A value the file lacks falls back to its default.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    /** Reads the file; a missing or empty one gives no values. */
    public FileConfiguration(File file) {
        Map<String, Object> loaded = null;
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                loaded = new Yaml().load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        values = loaded != null ? loaded : new LinkedHashMap<>();
    }

    public FileConfigurationOptions options() {
        return options;
    }

    @SuppressWarnings("unchecked")
    public void addDefault(String path, Object value) {
        Map<String, Object> section = defaults;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            merge(defaults, values);
        }
        file.getParentFile().mkdirs();
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Yaml(dumper).dump(values, writer);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        // A file value that is not a number gives 0 here, while Bukkit falls back to the default
        // added for the path.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Every item becomes text here, nulls and nested maps included; Bukkit's
                // getStringList keeps only strings and primitive wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }

    /** The section at path, or null; its keys are those of the file and of the defaults. */
    public ConfigurationSection getConfigurationSection(String path) {
        Set<String> keys = new LinkedHashSet<>();
        boolean found = false;
        for (Object section : new Object[] {find(values, path), find(defaults, path)}) {
            if (section instanceof Map) {
                found = true;
                for (Object key : ((Map<?, ?>) section).keySet()) {
                    keys.add(String.valueOf(key));
                }
            }
        }
        // Only the keys right below the section are asked for, so deep is not looked at.
        return found ? deep -> keys : null;
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object section, String path) {
        for (String key : path.split("\\.")) {
            if (!(section instanceof Map)) {
                return null;
            }
            section = ((Map<?, ?>) section).get(key);
        }
        return section;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> from, Map<String, Object> into) {
        for (Map.Entry<String, Object> entry : from.entrySet()) {
            Object have = into.get(entry.getKey());
            if (have == null) {
                into.put(entry.getKey(), entry.getValue());
            } else if (have instanceof Map && entry.getValue() instanceof Map) {
                merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) have);
            }
        }
    }
}
