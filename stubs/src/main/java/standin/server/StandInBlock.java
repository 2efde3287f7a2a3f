package standin.server;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.block.Container;
import org.bukkit.block.ShulkerBox;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.CocoaPlant;
import org.bukkit.material.MaterialData;

/**
 * The stand-in server's block: a type and a data value, and for a chest, dispenser or shulker box the
 * inventory it holds. Its state is read fresh each time, as on the server.
 */
public class StandInBlock implements Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    private byte data;
    private StandInInventory inventory;

    StandInBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return type;
    }

    /** A new type starts from data value 0 and, for a container, an empty inventory. */
    @Override
    public void setType(Material type) {
        this.type = type;
        this.data = 0;
        // Only dispensers, chests and shulker boxes get an inventory here, so other containers
        // such as hoppers, droppers or barrels hold nothing and their state is no Container,
        // unlike on the server.
        int size = type == Material.DISPENSER ? 9 : type == Material.CHEST || type.name().endsWith("SHULKER_BOX") ? 27 : 0;
        inventory = size == 0 ? null : new StandInInventory(size, type.name());
    }

    @Override
    public byte getData() {
        return data;
    }

    @Override
    public void setData(byte data) {
        this.data = data;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getZ() {
        return z;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public BlockState getState() {
        MaterialData state = type == Material.COCOA ? new CocoaPlant(data) : new MaterialData(type, data);
        if (type == Material.CHEST) return new ChestState(state, inventory);
        if (type.name().endsWith("SHULKER_BOX")) return new ShulkerState(state, inventory);
        if (inventory != null) return new ContainerState(state, inventory);
        return () -> state;
    }

    @Override
    public String toString() {
        return type + ":" + data + " at " + x + " " + y + " " + z;
    }

    private static class ContainerState implements Container {
        private final MaterialData data;
        private final Inventory inventory;

        ContainerState(MaterialData data, Inventory inventory) {
            this.data = data;
            this.inventory = inventory;
        }

        @Override
        public MaterialData getData() {
            return data;
        }

        @Override
        public Inventory getInventory() {
            return inventory;
        }
    }

    private static class ChestState extends ContainerState implements Chest {
        ChestState(MaterialData data, Inventory inventory) {
            super(data, inventory);
        }
    }

    private static class ShulkerState extends ContainerState implements ShulkerBox {
        ShulkerState(MaterialData data, Inventory inventory) {
            super(data, inventory);
        }
    }
}
