package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.yaml.snakeyaml.Yaml;

/** Stand-in of the server API: what a plug-in's plugin.yml says. */
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> commands = new ArrayList<>();
    private final List<Permission> permissions = new ArrayList<>();

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> map = new Yaml().load(stream);
        // A missing name, version or main becomes the text "null" here, while the server API
        // rejects such a file with an InvalidDescriptionException.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
        if (map.get("commands") instanceof Map) ((Map<?, ?>) map.get("commands")).keySet().forEach(key -> commands.add(String.valueOf(key)));
        if (map.get("permissions") instanceof Map) {
            ((Map<?, ?>) map.get("permissions")).forEach((key, value) -> {
                Object description = value instanceof Map ? ((Map<?, ?>) value).get("description") : null;
                permissions.add(new Permission(String.valueOf(key), description == null ? null : String.valueOf(description)));
            });
        }
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getCommandNames() {
        return commands;
    }

    /** In the order plugin.yml lists them. */
    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
