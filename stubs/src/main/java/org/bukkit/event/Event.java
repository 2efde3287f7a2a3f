package org.bukkit.event;

/** Stand-in of the server API: something that happens, handed to every listener of its type. */
public abstract class Event {
    public String getEventName() {
        return getClass().getSimpleName();
    }
}
