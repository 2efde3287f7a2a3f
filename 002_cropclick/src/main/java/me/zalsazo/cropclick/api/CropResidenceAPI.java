package me.zalsazo.cropclick.api;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.FlagPermissions;

import java.util.Map;

import org.bukkit.entity.Player;

public class CropResidenceAPI {
	
	final CropClickAPI cropAPI = new CropClickAPI();

	public void onRegisterFlag(String flagName) {
		if (cropAPI.residenceActive()) {
			FlagPermissions.addFlag(flagName);
		}
	}
	 /**
	  * Returns true when Residence is inactive or the player stands outside any residence.
	  */
	 public boolean isRegionWithFlag(Player p, String flagName) {
		 if (cropAPI.residenceActive()) {
	        ClaimedResidence res = Residence.getInstance().getResidenceManager().getByLoc(p.getLocation());
	        if (res != null) {
	            // Allowed if the flag is true for the player and true or unset for the area, or
	            // true for the area and unset for the player. An explicit false in either map
	            // denies, and so does unset in both.
	            return hasFlag(res.getPermissions().getPlayerFlags(p.getName()), flagName) && hasFlag(res.getPermissions().getFlags(), flagName) ||
	                    hasFlag(res.getPermissions().getPlayerFlags(p.getName()), flagName) && doesNotContainFlag(res.getPermissions().getFlags(), flagName) ||
	                    hasFlag(res.getPermissions().getFlags(), flagName) && doesNotContainFlag(res.getPermissions().getPlayerFlags(p.getName()), flagName);
	        }
		 }
	        return true;
	    }
	 
	    /**
	     * An absent key or a false value both count as not having the flag.
	     */
	    private boolean hasFlag(Map<String, Boolean> perms, String flagName) {
	        if (perms.isEmpty()) return false;
	        for (Map.Entry<String, Boolean> entry : perms.entrySet()) {
	            if (entry.getKey().equals(flagName) && entry.getValue()) {
	                return true;
	            }
	        }
	        return false;
	    }
	    /**
	     * True only when the key is absent, so a key set to false counts as present.
	     */
	    private boolean doesNotContainFlag(Map<String, Boolean> perms, String flagName) {
	        if (perms.isEmpty()) return true;
	        for (Map.Entry<String, Boolean> entry : perms.entrySet()) {
	            if (entry.getKey().equals(flagName)) {
	                return false;
	            }
	        }
	        return true;
	    }
}
