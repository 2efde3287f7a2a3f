package org.bukkit.material;

import org.bukkit.Material;

/** Stand-in of the server API: a cocoa pod; bits 2 and 3 of its data value hold its size. */
public class CocoaPlant extends MaterialData {

    public enum CocoaPlantSize {
        SMALL, MEDIUM, LARGE
    }

    public CocoaPlant(byte data) {
        super(Material.COCOA, data);
    }

    public CocoaPlantSize getSize() {
        switch (getData() & 0xC) {
            case 0:
                return CocoaPlantSize.SMALL;
            case 4:
                return CocoaPlantSize.MEDIUM;
            default:
                return CocoaPlantSize.LARGE;
        }
    }

    public void setSize(CocoaPlantSize size) {
        setData((byte) ((getData() & 0x3) | size.ordinal() << 2));
    }
}
