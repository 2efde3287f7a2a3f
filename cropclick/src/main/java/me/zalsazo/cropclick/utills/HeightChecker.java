package me.zalsazo.cropclick.utills;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * removeAll reverses the list to clear blocks top-down. If asked, it then restores the lowest
 * block, which it read as the first entry. An empty list throws on that read.
 */
public class HeightChecker {

    //What locations are they at.
    ArrayList<Block> locations = new ArrayList<>();
    //What height were they at.
    byte height;
    Material check;

    public HeightChecker() {
    }

    public HeightChecker(ArrayList<Block> locations, byte height, Material check) {
        this.locations = locations;
        this.height = height;
        this.check = check;
    }


    public List<Block> getLocations() {
        return locations;
    }

    public byte getHeight() {
        return height;
    }

    /**
     * Scans y 0 to 254 of the block's column. Matches add to this object's list and count, and the
     * returned object shares that list, so repeated calls accumulate.
     */
    public HeightChecker getHeights(Block block, Material check) {
        //check verticlly to grab locations.
        for (int y = 0; y != 255; y++) {
            //Grabs the location of this.
            Location newLoc = new Location(block.getWorld(), block.getX(), y, block.getZ());
            //checks if the loc is equal to what we have selected.
            if (newLoc.getBlock().getType().equals(check)) {
                // height is a byte, so more than 127 matches wraps negative.
                height++;
                //if true, then add it to the list.
                locations.add(newLoc.getBlock());
            }
        }
        //return HeightChecker object.
        return new HeightChecker(locations, height, check);
    }

    //Removes all checked locations.
    public void removeAll(Boolean replace) {
        //if replace is true we need to replace this block.
        Block b = locations.get(0);
        //Reverse locations.
        Collections.reverse(locations);
        //Remove all locations.
        locations.forEach(loc -> loc.setType(Material.AIR));
        //If replace is true, then replace it.
        if (replace) b.setType(check);
    }
}
