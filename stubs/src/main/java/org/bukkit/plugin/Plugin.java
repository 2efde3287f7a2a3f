package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/** Stand-in of the server API: a plug-in the server has loaded. */
public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    File getDataFolder();

    FileConfiguration getConfig();

    void saveConfig();

    void saveDefaultConfig();

    void reloadConfig();

    boolean isEnabled();

    Server getServer();

    Logger getLogger();

    void onLoad();

    void onEnable();

    void onDisable();
}
