/*
 * Holds one crop menu entry, made of an inventory slot, a material, a config path and a display
 * name, and builds the list of supported entries for the running server version. Entries are never
 * changed in place: each change method returns a new copy with one field replaced.
 */
package me.zalsazo.cropclick.utills;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zalsazo.cropclick.events.UpdateEvent;

import org.bukkit.Material;

public class SupportedCrops {

    int slot;
    Material material;
    String path;
    String name;

    public SupportedCrops() {
    }

    public SupportedCrops(int slot, Material material, String path, String name) {
        this.slot = slot;
        this.material = material;
        this.path = path;
        this.name = name;
    }

    public int getSlot() {
        return slot;
    }

    public Material getMaterial() {
        return material;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public SupportedCrops changeSlot(int slot) {
        return new SupportedCrops(slot, material, path, name);
    }

    public SupportedCrops changeMaterial(Material material) {
        return new SupportedCrops(slot, material, path, name);
    }
    
    public SupportedCrops changePath(String path) {
        return new SupportedCrops(slot, material, path, name);
    }

    public List<SupportedCrops> retrieveSupported() {
        List<SupportedCrops> listOfSupported = Arrays.asList(
                new SupportedCrops(10, Material.getMaterial(296), "Wheat", "Wheat"),
                new SupportedCrops(19, Material.SEEDS, "Wheat-Seeds", "Wheat Seeds"),
                new SupportedCrops(12, Material.getMaterial(392), "Potato", "Potato"),
                new SupportedCrops(21, Material.POISONOUS_POTATO, "Poison-Potato-Percent", "Poisonous Potato"),
                new SupportedCrops(13, Material.CARROT_ITEM, "Carrot", "Carrot"),
                new SupportedCrops(14, Material.getMaterial(372), "Netherwart", "Nether Wart"),
                new SupportedCrops(15, Material.CACTUS, "Cactus", "Cactus"),
                new SupportedCrops(24, Material.SUGAR_CANE, "Sugarcane", "Sugar Cane"),
                new SupportedCrops(16, Material.COCOA, "Cocoa-Beans", "Cocoa Beans")
        );

        // Arrays.asList gives a fixed-size list, so the entries are copied into an ArrayList
        // before beetroot entries can be added.
        ArrayList<SupportedCrops> supportedCrops = new ArrayList<>(listOfSupported);

        // When versionChecker returns false, beetroot and beetroot seeds take slots 11 and 20;
        // otherwise they are left out and entries at indexes 2 to 7 move one slot left to close
        // the gap, e.g. Potato goes from 12 to 11 and Poisonous Potato from 21 to 20.
        if (!UpdateEvent.versionChecker(0.0, 8.9)) {
            supportedCrops.add(new SupportedCrops(11, Material.BEETROOT, "Beetroot", "Beetroot"));
            supportedCrops.add(new SupportedCrops(20, Material.BEETROOT_SEEDS, "Beetroot-Seeds", "Beetroot Seeds"));
        } else {
            supportedCrops.set(2, supportedCrops.get(2).changeSlot(11));
            supportedCrops.set(3, supportedCrops.get(3).changeSlot(20));
            supportedCrops.set(4, supportedCrops.get(4).changeSlot(12));
            supportedCrops.set(5, supportedCrops.get(5).changeSlot(13));
            // Reads index 5 again after its slot change, so the new copy keeps slot 13 along with
            // the material.
            supportedCrops.set(5, supportedCrops.get(5).changeMaterial(Material.getMaterial(372)));
            supportedCrops.set(6, supportedCrops.get(6).changeSlot(14));
            supportedCrops.set(7, supportedCrops.get(7).changeSlot(15));
        }

        return supportedCrops;
    }
}
