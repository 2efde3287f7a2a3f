package me.zalsazo.cropclick.utills;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Anonymous usage statistics, sent by bStats under the plugin's id. The server owner switches them
 * off in bStats' own file, plugins/bStats/config.yml.
 */
public class MetricsLite {

    public MetricsLite(JavaPlugin plugin, int pluginId) {
        new Metrics(plugin, pluginId);
    }
}
