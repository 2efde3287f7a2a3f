package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the server API: a tree of values addressed by dotted paths ("a.b.c"; an empty segment
 * is skipped, so "a..b" is "a.b"). A value that is not set is read from the defaults, if any.
 */
public abstract class FileConfiguration {
    protected final Map<String, Object> root = new LinkedHashMap<>();
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();
    private FileConfiguration defaults;

    public YamlConfigurationOptions options() {
        return options;
    }

    /**
     * Accepts null here; Bukkit rejects null defaults with IllegalArgumentException.
     */
    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new YamlConfiguration();
        defaults.set(path, value);
    }

    /**
     * Ignores copyDefaults here; in Bukkit, with copyDefaults on, a path set only in the defaults
     * counts as set.
     */
    public boolean isSet(String path) {
        return own(path) != null;
    }

    public Object get(String path) {
        Object value = own(path);
        return value != null || defaults == null ? value : defaults.get(path);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof Map ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public double getDouble(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    /** A new list each call; entries that are not plain values are left out. */
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object entry : (List<?>) get(path)) {
                if (entry instanceof String || entry instanceof Number || entry instanceof Boolean || entry instanceof Character) {
                    result.add(String.valueOf(entry));
                }
            }
        }
        return result;
    }

    /** null removes the value; a map becomes a section. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        List<String> keys = keys(path);
        Map<String, Object> section = root;
        for (String key : keys.subList(0, keys.size() - 1)) {
            Object child = section.get(key);
            if (!(child instanceof Map)) {
                if (value == null) return;
                child = new LinkedHashMap<String, Object>();
                section.put(key, child);
            }
            section = (Map<String, Object>) child;
        }
        String last = keys.get(keys.size() - 1);
        if (value == null) section.remove(last);
        else section.put(last, value instanceof Map ? copy((Map<?, ?>) value) : value instanceof List ? new ArrayList<>((List<?>) value) : value);
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public abstract String saveToString();

    /** What save writes: the values, laid over the defaults when copyDefaults is on. */
    protected Map<String, Object> values() {
        if (!options.copyDefaults() || defaults == null) return root;
        Map<String, Object> merged = copy(defaults.values());
        merge(merged, root);
        return merged;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((key, value) -> {
            if (value instanceof Map && into.get(key) instanceof Map) merge((Map<String, Object>) into.get(key), (Map<String, Object>) value);
            else into.put(key, value instanceof Map ? copy((Map<?, ?>) value) : value);
        });
    }

    protected static Map<String, Object> copy(Map<?, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map ? copy((Map<?, ?>) value) : value));
        return result;
    }

    private Object own(String path) {
        Object current = root;
        for (String key : keys(path)) {
            if (!(current instanceof Map)) return null;
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("\\.")));
        keys.removeIf(String::isEmpty);
        return keys;
    }
}
