package org.bukkit.material;

import org.bukkit.Material;

/** Stand-in of the server API: a material with its data value. */
public class MaterialData {
    private final Material type;
    private byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return type + "(" + data + ")";
    }
}
