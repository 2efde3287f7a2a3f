package com.sk89q.worldguard.protection.flags.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.sk89q.worldguard.protection.flags.Flag;

import org.bukkit.Bukkit;

import standin.server.StandInServer;

/** Stand-in of WorldGuard's API: the flag registry; a name registered again replaces the earlier flag. */
public class SimpleFlagRegistry implements FlagRegistry {
    private final Map<String, Flag<?>> flags = new LinkedHashMap<>();

    @Override
    public void register(Flag<?> flag) {
        // A repeated name overwrites here; WorldGuard rejects it with FlagConflictException.
        flags.put(flag.getName().toLowerCase(Locale.ROOT), flag);
        ((StandInServer) Bukkit.getServer()).show("[WorldGuard] flag " + flag.getName() + " registered");
    }

    @Override
    public Collection<Flag<?>> getAll() {
        return new ArrayList<>(flags.values());
    }
}
