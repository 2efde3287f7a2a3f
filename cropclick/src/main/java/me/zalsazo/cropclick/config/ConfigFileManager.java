package me.zalsazo.cropclick.config;

import java.io.File;
import java.io.IOException;

import me.zalsazo.cropclick.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder. Each manager keeps its own copy in memory, loaded on
 * first use; reloadConfig reads the file again and saveConfig writes the copy back.
 */
abstract class ConfigFileManager {

    final Main plugin;
    final File file;
    private FileConfiguration config;

    ConfigFileManager(Main plugin, String fileName) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), fileName);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void saveConfig() {
        try {
            getConfig().save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + file + ": " + e.getMessage());
        }
    }
}
