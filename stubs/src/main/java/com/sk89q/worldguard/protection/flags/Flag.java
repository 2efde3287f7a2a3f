package com.sk89q.worldguard.protection.flags;

/** Stand-in of WorldGuard's API: a named setting that regions can hold a value of. */
public abstract class Flag<T> {
    private final String name;

    protected Flag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
