package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The stand-in server's player. It keeps, and shows on the console, every message, sound and particle
 * it is given. A permission set for it counts; any other one it has when it is op.
 */
public class StandInPlayer implements Player {
    private final StandInServer server;
    private final String name;
    private final UUID id;
    private final boolean op;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final StandInInventory inventory = new StandInInventory(36, "Crafting");
    private Location location;
    private InventoryView view;
    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    public final List<String> sounds = Collections.synchronizedList(new ArrayList<>());
    public final List<String> particles = Collections.synchronizedList(new ArrayList<>());

    StandInPlayer(StandInServer server, String name, boolean op, Location location) {
        this.server = server;
        this.name = name;
        this.id = StandInServer.offlineId(name);
        this.op = op;
        this.location = location;
    }

    public void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.getOrDefault(node, op);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.show("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /**
     * This body is empty here. On a real server the call resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public synchronized InventoryView openInventory(Inventory top) {
        // No InventoryOpenEvent is fired, unlike Bukkit, so listeners can neither see nor cancel
        // the opening.
        view = new InventoryView(top, inventory, this, ((StandInInventory) top).getTitle());
        server.show("[" + name + "] opens " + ((StandInInventory) top).describe());
        return view;
    }

    @Override
    public synchronized InventoryView getOpenInventory() {
        // With nothing open, Bukkit's view has the crafting grid on top. Here the player's 36-slot
        // inventory is both top and bottom, so raw slot numbers differ.
        return view != null ? view : new InventoryView(inventory, inventory, this, inventory.getTitle());
    }

    @Override
    public synchronized void closeInventory() {
        if (view != null) server.show("[" + name + "] closes \"" + view.getTitle() + "\"");
        view = null;
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public void playSound(Location at, Sound sound, float volume, float pitch) {
        sounds.add(sound.name());
        server.show("[" + name + "] sound " + sound);
    }

    @Override
    public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ) {
        particles.add(String.valueOf(particle));
        server.show("[" + name + "] particle " + particle + " x" + count + " offset " + offsetX);
    }

    @Override
    public String toString() {
        return name;
    }
}
