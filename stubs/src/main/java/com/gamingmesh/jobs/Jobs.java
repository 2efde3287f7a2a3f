package com.gamingmesh.jobs;

import java.io.File;
import java.util.ArrayList;

import com.gamingmesh.jobs.BossBar.BossBarManager;
import com.gamingmesh.jobs.container.Job;
import com.gamingmesh.jobs.economy.BufferedEconomy;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of Jobs Reborn: the plug-in "Jobs", with the one job "Farmer". On enable it reads who is in
 * that job from plugins/Jobs/jobs.yml (no file, nobody):
 * <pre>
 * farmers: [Steve]
 * </pre>
 * The static members answer for the Jobs created last.
 */
public class Jobs extends JavaPlugin {
    private static Jobs instance;
    private final Job farmer = new Job("Farmer");
    private final BufferedEconomy economy = new BufferedEconomy();
    private final BossBarManager bossBarManager = new BossBarManager();
    private PlayerManager playerManager = new PlayerManager(farmer, new ArrayList<>());

    public Jobs() {
        instance = this;
    }

    @Override
    public void onEnable() {
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "jobs.yml"));
        playerManager = new PlayerManager(farmer, yaml.getStringList("farmers"));
    }

    /** The job of that name, ignoring case, or null. */
    public static Job getJob(String name) {
        return instance.farmer.getName().equalsIgnoreCase(name) ? instance.farmer : null;
    }

    public static PlayerManager getPlayerManager() {
        return instance.playerManager;
    }

    public static BufferedEconomy getEconomy() {
        return instance.economy;
    }

    public static BossBarManager getBBManager() {
        return instance.bossBarManager;
    }
}
