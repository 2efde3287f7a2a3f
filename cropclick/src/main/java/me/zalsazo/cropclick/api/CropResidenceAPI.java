/*
 * Bridges to the Residence plugin. It registers a named flag and decides whether the player's
 * current residence allows that flag, combining the player-specific flag map with the area-wide
 * one. Outside any residence, or when Residence is inactive, the answer is allow.
 */
package me.zalsazo.cropclick.api;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.FlagPermissions;

import java.util.Map;

import org.bukkit.entity.Player;

public class CropResidenceAPI {

    final CropClickAPI cropAPI = new CropClickAPI();

    public void onRegisterFlag(String flagName) {
        if (cropAPI.residenceActive())
            FlagPermissions.addFlag(flagName);
    }

    public boolean isRegionWithFlag(Player p, String flagName) {
        if (cropAPI.residenceActive()) {
            ClaimedResidence res = Residence.getInstance().getResidenceManager().getByLoc(p.getLocation());

            // Because && binds tighter than ||, access needs the flag set to true at one level and
            // either true or absent at the other. For example, player true with area absent gives
            // true, player false with area true gives false, and both absent gives false.
            if (res != null)
                return
                        hasFlag(res.getPermissions().getPlayerFlags(p.getName()), flagName) &&
                                hasFlag(res.getPermissions().getFlags(), flagName) ||
                                hasFlag(res.getPermissions().getPlayerFlags(p.getName()), flagName) &&
                                        doesNotContainFlag(res.getPermissions().getFlags(), flagName) ||
                                hasFlag(res.getPermissions().getFlags(), flagName) &&
                                        doesNotContainFlag(res.getPermissions().getPlayerFlags(p.getName()), flagName);
        }

        return true;
    }

    /**
     * True only when the key is present and mapped to true; an explicit false counts the same as a
     * missing key.
     */
    private boolean hasFlag(Map<String, Boolean> perms, String flagName) {
        if (perms == null || perms.isEmpty()) {
            return false;

        } else {
            for (Map.Entry<String, Boolean> perm : perms.entrySet()) {
                if (perm.getKey().equals(flagName) && perm.getValue()) {
                    return true;

                }
            }

            return false;

        }
    }

    /**
     * An explicit false still counts as present, so only a missing key, an empty map or a null map
     * gives true.
     */
    private boolean doesNotContainFlag(Map<String, Boolean> perms, String flagName) {
        if (perms == null || perms.isEmpty()) {
            return true;

        } else {
            for (Map.Entry<String, Boolean> perm : perms.entrySet())
                if (perm.getKey().equals(flagName)) return false;

            return true;

        }
    }

}
