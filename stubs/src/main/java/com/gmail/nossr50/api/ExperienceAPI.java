package com.gmail.nossr50.api;

import com.gmail.nossr50.mcMMO;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.server.StandInServer;

/** Stand-in of mcMMO's API: gives players skill XP. */
public final class ExperienceAPI {

    private ExperienceAPI() {
    }

    /** Adds the XP to the player's total in the skill; the reason is not kept. */
    public static void addRawXP(Player player, String skillType, float XP, String xpGainReason) {
        ((mcMMO) Bukkit.getPluginManager().getPlugin("mcMMO")).addXP(player.getName(), skillType, XP);
        String amount = XP == Math.rint(XP) ? String.valueOf((long) XP) : String.valueOf(XP);
        ((StandInServer) Bukkit.getServer()).show("[mcMMO] " + player.getName() + " gains " + amount + " " + skillType + " XP");
    }
}
