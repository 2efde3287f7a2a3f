package org.bukkit.event;

/** Stand-in of the server API: an event whose effect a listener can stop. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
