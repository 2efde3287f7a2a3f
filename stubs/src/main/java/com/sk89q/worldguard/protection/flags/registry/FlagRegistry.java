package com.sk89q.worldguard.protection.flags.registry;

import java.util.Collection;

import com.sk89q.worldguard.protection.flags.Flag;

/** Stand-in of WorldGuard's API: the flags other plug-ins have registered. */
public interface FlagRegistry {
    void register(Flag<?> flag);

    Collection<Flag<?>> getAll();
}
