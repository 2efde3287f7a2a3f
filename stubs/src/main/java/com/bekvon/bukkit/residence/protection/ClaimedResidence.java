package com.bekvon.bukkit.residence.protection;

/** Stand-in of Residence's API: a residence, a box of blocks with its flags. */
public class ClaimedResidence {
    private final String name;
    private final int[] min;
    private final int[] max;
    private final ResidencePermissions permissions;

    /** The corners, {x, y, z}, are both inside the residence. */
    public ClaimedResidence(String name, int[] min, int[] max, ResidencePermissions permissions) {
        this.name = name;
        this.min = min.clone();
        this.max = max.clone();
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean contains(int x, int y, int z) {
        return x >= min[0] && x <= max[0] && y >= min[1] && y <= max[1] && z >= min[2] && z <= max[2];
    }

    public ResidencePermissions getPermissions() {
        return permissions;
    }
}
