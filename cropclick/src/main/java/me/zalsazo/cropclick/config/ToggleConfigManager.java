package me.zalsazo.cropclick.config;

import me.zalsazo.cropclick.Main;

/**
 * The per-player switch file toggle.yml: the lists Enabled and Disabled of player UUIDs.
 */
public class ToggleConfigManager extends ConfigFileManager {

    public ToggleConfigManager(Main plugin) {
        super(plugin, "toggle.yml");
    }
}
