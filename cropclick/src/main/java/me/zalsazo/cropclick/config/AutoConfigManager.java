package me.zalsazo.cropclick.config;

import me.zalsazo.cropclick.Main;

/**
 * The auto-farm file autofarm.yml: the chests, crops, dispensers and shulker boxes registered with
 * the Selector, each under its id, and the links of each dispenser.
 */
public class AutoConfigManager extends ConfigFileManager {

    public AutoConfigManager(Main plugin) {
        super(plugin, "autofarm.yml");
    }

    /**
     * Writes the autofarm.yml shipped in the jar when the file is missing.
     */
    public void saveDefaultConfig() {
        if (!file.exists()) plugin.saveResource("autofarm.yml", false);
    }
}
