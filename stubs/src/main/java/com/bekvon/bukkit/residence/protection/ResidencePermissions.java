package com.bekvon.bukkit.residence.protection;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in of Residence's API: the flags of a residence, its own and each player's. */
public class ResidencePermissions extends FlagPermissions {
    private final Map<String, Boolean> flags;
    private final Map<String, Map<String, Boolean>> playerFlags;

    public ResidencePermissions(Map<String, Boolean> flags, Map<String, Map<String, Boolean>> playerFlags) {
        this.flags = new LinkedHashMap<>(flags);
        this.playerFlags = new HashMap<>(playerFlags);
    }

    /** The residence's own flags. */
    public Map<String, Boolean> getFlags() {
        return flags;
    }

    /** The player's flags here, or null when the player has none. */
    public Map<String, Boolean> getPlayerFlags(String player) {
        return playerFlags.get(player);
    }
}
