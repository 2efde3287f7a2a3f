package org.bukkit.inventory;

/** Stand-in of the server API: the hand or other slot an event came from. */
public enum EquipmentSlot {
    HAND
}
