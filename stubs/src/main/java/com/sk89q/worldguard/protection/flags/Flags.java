package com.sk89q.worldguard.protection.flags;

import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

/** Stand-in of WorldGuard's API: looks flags up by name. */
public final class Flags {

    private Flags() {
    }

    /** The registered flag of that name, ignoring case, or null. */
    public static Flag<?> fuzzyMatchFlag(FlagRegistry registry, String name) {
        for (Flag<?> flag : registry.getAll()) {
            if (flag.getName().equalsIgnoreCase(name)) return flag;
        }
        return null;
    }
}
