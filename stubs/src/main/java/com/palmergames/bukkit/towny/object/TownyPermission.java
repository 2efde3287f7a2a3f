package com.palmergames.bukkit.towny.object;

/** Stand-in of Towny's API: what a player may do on a plot. */
public class TownyPermission {

    public enum ActionType {
        BUILD,
        DESTROY,
        SWITCH,
        ITEM_USE
    }
}
