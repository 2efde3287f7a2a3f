/*
 * Runs /crop subcommands as a player or as the console on a test server. It checks the chat
 * replies, the help and GUI menus, tab completion, and what config.yml and toggle.yml hold
 * afterwards. Each test starts the server itself; configure edits config.yml on disk, and last
 * reads the newest chat line with colour codes removed.
 */
package cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.server.StandInPlayer;

class CommandTest extends ServerTest {

    /**
     * Shared reply for an unsupported crop, for a negative value and for a value that is not a
     * number.
     */
    static final String NEEDS_TO_BE = "The crop needs to be supported and the value must be zero or above.";

    static String last(StandInPlayer player) {
        // Throws when the player has no messages yet.
        return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
    }

    void configure(String path, Object value) throws Exception {
        // Reads the file on disk, sets one path and writes the whole file back into the plug-in
        // folder, so the other settings are kept.
        YamlConfiguration config = file("config.yml");
        config.set(path, value);
        config.save(folder.resolve("plugins/CropClick/config.yml").toFile());
    }

    @Test
    void helpBookRunsItsCommandOrShowsItsUsageOnce() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        steve.performCommand("crop help");
        // Slot 2 of the help menu runs its command, which opens the GUI.
        assertTrue(server.clickSlot(steve, 2));
        assertEquals("CropClick GUI", steve.getOpenInventory().getTitle());
        steve.performCommand("crop help");
        // Messages are cleared so the list holds just what slot 8 sends, which must be its usage
        // line once.
        steve.messages.clear();
        assertTrue(server.clickSlot(steve, 8));
        assertEquals(List.of("Usage: /crop set <Crop> <Amount>"), steve.messages.stream().map(ChatColor::stripColor).collect(Collectors.toList()));
    }

    @Test
    void tabCompletesSubcommandsPlayersContainersAndCrops() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        // Completions are filtered by the typed prefix: "t" leaves toggle, "S" leaves the online
        // player Steve, and "b" leaves both beetroot entries.
        assertEquals(List.of("toggle"), server.tabComplete(steve, "crop t"));
        assertEquals(List.of("Steve"), server.tabComplete(steve, "crop toggle S"));
        // With nothing typed after link, both container words are offered.
        assertEquals(List.of("Chest", "Shulker"), server.tabComplete(steve, "crop link "));
        assertEquals(List.of("beetroot", "beetroot-seeds"), server.tabComplete(steve, "crop set b"));
    }

    @Test
    void activateAndDeactivateSwitchThePluginOnceEach() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        steve.performCommand("crop deactivate");
        // Each switch writes Activated to config.yml, and a repeated switch replies that the state
        // is already set.
        assertFalse(file("config.yml").getBoolean("Activated"));
        steve.performCommand("crop deactivate");
        assertEquals("Cropclick are already deactivated.", last(steve));
        steve.performCommand("crop activate");
        assertTrue(file("config.yml").getBoolean("Activated"));
        assertEquals("You have activated the plugin CropClick.", last(steve));
        steve.performCommand("crop activate");
        assertEquals("Cropclick are already activated.", last(steve));
    }

    @Test
    void reloadKeepsTheFile() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        // The value is changed on disk after start; after reload the file must still hold 9.
        configure("Crops-Value.Wheat", 9);
        steve.performCommand("crop reload");
        assertEquals("You have just reloaded the plugin.", last(steve));
        assertEquals(9, file("config.yml").getInt("Crops-Value.Wheat"));
        server.dispatchCommand(server.getConsoleSender(), "crop reload");
        // Unlike last, this compares the raw text, so the console reply keeps its colour code.
        assertEquals("§7You have just reloaded the plugin.", server.getConsoleSender().messages.get(server.getConsoleSender().messages.size() - 1));
    }

    @Test
    void setWritesTheDropValueAndRefusesABadOne() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        steve.performCommand("crop set wheat 5");
        assertEquals(5, file("config.yml").getInt("Crops-Value.Wheat"));
        steve.performCommand("crop set poison-potato 40");
        // The name poison-potato writes to the Poison-Potato-Percent key.
        assertEquals(40, file("config.yml").getInt("Crops-Value.Poison-Potato-Percent"));
        steve.performCommand("crop set pumpkin 3");
        // Pumpkin, -1 and five each get NEEDS_TO_BE and leave Wheat at 5.
        assertEquals(NEEDS_TO_BE, last(steve));
        steve.performCommand("crop set wheat -1");
        assertEquals(NEEDS_TO_BE, last(steve));
        steve.performCommand("crop set wheat five");
        assertEquals(NEEDS_TO_BE, last(steve));
        assertEquals(5, file("config.yml").getInt("Crops-Value.Wheat"));
    }

    @Test
    void toggleMovesAnotherPlayerAndJoinersAreEnabled() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        String alex = server.join("Alex", false).getUniqueId().toString();
        // Alex gets an Enabled entry just by joining, without any command.
        assertTrue(file("toggle.yml").getStringList("Enabled").contains(alex));
        steve.performCommand("crop toggle Alex");
        assertEquals("You have disabled the plugin for the player Alex.", last(steve));
        assertEquals(List.of(alex), file("toggle.yml").getStringList("Disabled"));
        assertFalse(file("toggle.yml").getStringList("Enabled").contains(alex));
        String bob = server.join("Bob", false).getUniqueId().toString();
        // A new join adds Bob to Enabled and leaves the Disabled list as it was.
        assertTrue(file("toggle.yml").getStringList("Enabled").contains(bob));
        assertEquals(List.of(alex), file("toggle.yml").getStringList("Disabled"));
        steve.performCommand("crop toggle Alex");
        assertEquals("You have enabled the plugin for the player Alex.", last(steve));
        assertTrue(file("toggle.yml").getStringList("Enabled").contains(alex));
        assertFalse(file("toggle.yml").getStringList("Disabled").contains(alex));
        // Only the exact name is toggled, whether or not that player is online.
        steve.performCommand("crop toggle Al");
        assertEquals("You have disabled the plugin for the player Al.", last(steve));
        assertTrue(file("toggle.yml").getStringList("Enabled").contains(alex));
    }

    @Test
    void selectorAndLinkerGiveNamedSticks() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        steve.performCommand("crop selector");
        steve.performCommand("crop linker");
        // The two wands land in the first two slots, in the order they were given.
        ItemStack selector = steve.getInventory().getItem(0), linker = steve.getInventory().getItem(1);
        assertEquals(Material.STICK, selector.getType());
        assertEquals("Selector", selector.getItemMeta().getDisplayName());
        assertEquals(Material.STICK, linker.getType());
        assertEquals("Linker", linker.getItemMeta().getDisplayName());
    }

    @Test
    void listedPermissionsGuardTheMenuAndTheHarvest() throws Exception {
        start("1.16.5");
        StandInPlayer alex = server.join("Alex", false);
        // Listing a permission under Settings.Permissions.Active makes the plug-in check it: Alex,
        // without cropclick.gui, gets the refusal and no GUI.
        configure("Settings.Permissions.Active", List.of("cropclick.*", "cropclick.gui"));
        alex.performCommand("crop gui");
        assertTrue(last(alex).startsWith("You need to have the permission cropclick.gui"), last(alex));
        assertNotEquals("CropClick GUI", alex.getOpenInventory().getTitle());
        // Typing the subcommand in capitals must not open the GUI either.
        alex.performCommand("crop GUI");
        assertNotEquals("CropClick GUI", alex.getOpenInventory().getTitle(), "a subcommand in capitals");
        alex.setPermission("cropclick.gui", true);
        alex.performCommand("crop gui");
        assertEquals("CropClick GUI", alex.getOpenInventory().getTitle());

        // With cropclick.click.wheat listed, Alex's click leaves the wheat at data 7 and gives
        // nothing. Once Alex has that permission, the wheat goes to slot 0 and the crop resets to
        // 0.
        configure("Settings.Permissions.Active", List.of("cropclick.*", "cropclick.click.*", "cropclick.click.wheat"));
        Block wheat = server.setBlock(0, 64, 0, Material.CROPS, 7);
        server.interact(alex, Action.RIGHT_CLICK_BLOCK, wheat);
        assertNull(alex.getInventory().getItem(0));
        assertEquals(7, wheat.getData());
        alex.setPermission("cropclick.click.wheat", true);
        server.interact(alex, Action.RIGHT_CLICK_BLOCK, wheat);
        assertEquals(Material.WHEAT, alex.getInventory().getItem(0).getType());
        assertEquals(0, wheat.getData());
    }
}
