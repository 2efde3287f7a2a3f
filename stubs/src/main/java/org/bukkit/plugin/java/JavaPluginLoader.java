package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.jar.JarFile;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in of the server API: makes plug-ins from their jars and switches them on and off. */
public class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    /** Reads the jar's plugin.yml and creates its main class in a loader of its own. */
    public Plugin loadPlugin(File jar) throws Exception {
        PluginDescriptionFile description;
        try (JarFile jarFile = new JarFile(jar); InputStream in = jarFile.getInputStream(jarFile.getEntry("plugin.yml"))) {
            description = new PluginDescriptionFile(in);
        }
        PluginClassLoader loader = new PluginClassLoader(jar, getClass().getClassLoader());
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        loader.plugin = plugin;
        plugin.init(server, description, new File(jar.getParentFile(), description.getName()), loader);
        return plugin;
    }

    /** A plug-in whose classes are on the server's own class path, described by the given file. */
    public Plugin loadBuiltIn(PluginDescriptionFile description, File pluginsFolder) throws Exception {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(pluginsFolder, description.getName()), getClass().getClassLoader());
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }
}
