package com.bekvon.bukkit.residence.protection;

import org.bukkit.Bukkit;

import standin.server.StandInServer;

/** Stand-in of Residence's API: flags, and the names other plug-ins add to them. */
public class FlagPermissions {

    public static void addFlag(String flag) {
        ((StandInServer) Bukkit.getServer()).show("[Residence] flag " + flag + " added");
    }
}
