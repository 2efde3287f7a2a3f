package com.gmail.nossr50;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in of mcMMO: the plug-in "mcMMO", which keeps the XP each player gained in each skill. */
public class mcMMO extends JavaPlugin {
    private final Map<String, Float> xp = new HashMap<>();

    /** Adds to the player's total in the skill. */
    public synchronized void addXP(String player, String skill, float amount) {
        xp.merge(player + " " + skill, amount, Float::sum);
    }

    /** The player's total in the skill, 0 when none. */
    public synchronized float getXP(String player, String skill) {
        return xp.getOrDefault(player + " " + skill, 0f);
    }
}
