/*
 * Grants raw mcMMO XP in the named skill to a player, doing nothing unless CropClickAPI reports
 * mcMMO as active.
 */
package me.zalsazo.cropclick.api;

import com.gmail.nossr50.api.ExperienceAPI;

import org.bukkit.entity.Player;

public class CropMcMMOAPI {
    public void addXpMcMMO(Player p, int amount, String skill) {
        if (new CropClickAPI().mcMMOActive()) {
            ExperienceAPI.addRawXP(p, skill, amount, "UNKNOWN");
        }
    }

}
