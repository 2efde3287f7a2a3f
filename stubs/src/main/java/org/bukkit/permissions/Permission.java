package org.bukkit.permissions;

/** Stand-in of the server API: a permission node that a plug-in declares. */
public class Permission {
    private final String name;
    private final String description;

    public Permission(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
