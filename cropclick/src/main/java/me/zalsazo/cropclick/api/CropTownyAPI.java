package me.zalsazo.cropclick.api;

import com.palmergames.bukkit.towny.object.TownyPermission;
import com.palmergames.bukkit.towny.utils.PlayerCacheUtil;

import org.bukkit.event.player.PlayerInteractEvent;

public class CropTownyAPI {
    /**
     * True where Towny lets the player destroy the clicked block. Returns false, without calling
     * Towny, when townyActive() returns false.
     */
    public boolean isAllowed(PlayerInteractEvent e) {
        if (new CropClickAPI().townyActive()) {
            return PlayerCacheUtil.getCachePermission(e.getPlayer(), e.getClickedBlock().getLocation(),
                    e.getClickedBlock().getType(), TownyPermission.ActionType.DESTROY);
        }
        return false;
    }

}
