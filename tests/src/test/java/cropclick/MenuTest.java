/*
 * Drives the plug-in's chest menus as a player named Steve. Each test starts a server on one game
 * version, joins Steve, runs /crop gui and clicks slot numbers. It then reads config.yml or
 * toggle.yml back from disk, so every assertion checks what the plug-in saved rather than what it
 * holds in memory. The helpers read the open inventory's title, an item's display name or first
 * lore line, and recent chat messages, all without colour codes. join must run after start, since
 * it uses the server that start creates.
 */
package cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.server.StandInPlayer;

class MenuTest extends ServerTest {

    /**
     * Stays null until join sets it, so the click, inventory and message helpers throw if they are
     * called before join.
     */
    StandInPlayer steve;

    void join() {
        // The true flag is the one the update tests pass for the players that are told as ops.
        steve = server.join("Steve", true);
    }

    /** Opens the main menu and clicks the slots one after the other; every click must be cancelled. */
    void open(int... slots) {
        // Each call reopens the main menu, so slot lists are always counted from it, and a nested
        // menu is reached by listing the whole path, as open(53, 10) does for Interact Settings.
        steve.performCommand("crop gui");
        click(slots);
    }

    void click(int... slots) {
        // The assertion message names the slot, so a long path such as open(21, 2, 2, 2, 2, 2, 2,
        // 2) shows which step failed.
        for (int slot : slots) assertTrue(server.clickSlot(steve, slot), "click on " + slot);
    }

    String title() {
        return steve.getOpenInventory().getTitle();
    }

    String name(int slot) {
        // Throws if the slot is empty or its item has no meta.
        return ChatColor.stripColor(steve.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getDisplayName());
    }

    String lore(int slot) {
        // Only the first lore line is compared, and a null lore list throws.
        return ChatColor.stripColor(steve.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getLore().get(0));
    }

    /** A message Steve was given, counted back from the last one (0), without colours. */
    String message(int back) {
        // With messages a, b and c, message(0) is c and message(2) is a, and counting back past
        // the first message throws an IndexOutOfBoundsException.
        return ChatColor.stripColor(steve.messages.get(steve.messages.size() - 1 - back));
    }

    YamlConfiguration config() {
        // Read from disk on every call, so two calls around a click see the before and after
        // states.
        return file("config.yml");
    }

    @Test
    void mainMenuSwitchesSettingsAndOpensEachMenu() throws Exception {
        start("1.16.5");
        join();
        // Slot 49 switches Activated off, and its own lore then reads Deactivated.
        open(49);
        assertFalse(config().getBoolean("Activated"));
        assertEquals("Deactivated", lore(49));
        // After these clicks the dispenser and both update-message switches are off, and the mode
        // is Vanilla with a poison potato percent of 10.
        click(40, 48, 50, 45);
        assertFalse(config().getBoolean("Activated-Dispenser"));
        assertFalse(config().getBoolean("Activated-Update-Message-Player"));
        assertFalse(config().getBoolean("Activated-Update-Message-Console"));
        assertEquals("Vanilla", config().getString("Settings.Mode"));
        assertEquals(10, config().getInt("Crops-Value.Poison-Potato-Percent"));
        // A second click on 45 brings back the CropClick mode and 33, so the mode click rewrites
        // the percentage as well.
        click(45);
        assertEquals("CropClick", config().getString("Settings.Mode"));
        assertEquals(33, config().getInt("Crops-Value.Poison-Potato-Percent"));

        // Slots and titles pair by index, and each pass reopens the main menu so every click
        // starts from the same screen.
        int[] slots = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 24, 53, 44};
        List<String> titles = List.of("CropClick Wheat", "CropClick Beetroot", "CropClick Potato", "CropClick Carrot",
                "CropClick Netherwart", "CropClick Cactus", "CropClick Cocoa-Beans", "CropClick Wheat-Seeds",
                "CropClick Beetroot-Seeds", "CropClick Poison-Potato", "CropClick Sugarcane", "Settings", "Addon Settings");
        for (int i = 0; i < slots.length; i++) {
            open(slots[i]);
            assertEquals(titles.get(i), title(), "slot " + slots[i]);
        }
    }

    @Test
    void cropMenuStepsTheDropValueAndSwitchesTheCrop() throws Exception {
        start("1.16.5");
        join();
        // Slot 10 opens the wheat menu, and after clicks on 2 and then 1 the saved value is 13,
        // which slot 4's lore also shows.
        open(10, 2, 1);
        assertEquals(13, config().getInt("Crops-Value.Wheat"));
        assertEquals("Drop Value: 13", lore(4));
        click(6, 7);
        assertEquals(2, config().getInt("Crops-Value.Wheat"));
        // Another click on 7 after reaching 2 must leave 0, not a negative value.
        click(7);
        assertEquals(0, config().getInt("Crops-Value.Wheat"));
        click(4);
        assertFalse(config().getBoolean("Activated-Crops.Wheat"));
        click(8);
        assertEquals("CropClick GUI", title());
        // Slot 21 opens the Poison-Potato menu, and seven clicks on 2 from the default 33 must end
        // at exactly 100.
        open(21, 2, 2, 2, 2, 2, 2, 2);
        assertEquals(100, config().getInt("Crops-Value.Poison-Potato-Percent"));
    }

    @Test
    void interactAndFarmSettingsSwitchTheirOptions() throws Exception {
        start("1.16.5");
        join();
        // Slot 53 opens Settings, and its slot 10 opens Interact Settings.
        open(53, 10);
        assertEquals("Interact Settings", title());
        // After these clicks left click is on while jump-on and right click are off.
        click(2, 4, 6);
        assertTrue(config().getBoolean("Settings.Can-Left-Click"));
        assertFalse(config().getBoolean("Settings.Can-Jump-On"));
        assertFalse(config().getBoolean("Settings.Can-Right-Click"));
        click(0);
        assertEquals("Settings", title());
        // From Settings, slot 32 opens Farm Settings, where 10 and 12 turn off replanting and
        // at-least-one.
        click(32, 10, 12);
        assertEquals("Farm Settings", title());
        assertFalse(config().getBoolean("Settings.Replant"));
        assertFalse(config().getBoolean("Settings.AtLeastOne"));
    }

    @Test
    void particleSoundAndPermissionPagesSwitchTheClickedEntry() throws Exception {
        start("1.16.5");
        join();
        open(53, 12);
        // The name is read before the click, so the assertion does not depend on which particle
        // the page lists first.
        String particle = name(0);
        click(0);
        assertEquals(List.of(particle), config().getStringList("Settings.Particles.Active"));
        // After slots 48 and 49 the amount is 6 and page 2 is open.
        click(48, 49);
        assertEquals(6, config().getInt("Settings.Particles.Amount"));
        assertEquals("Particles Settings Page 2", title());

        open(53, 14);
        String sound = name(0);
        click(0);
        assertEquals(List.of(sound), config().getStringList("Settings.Sounds.Active"));
        // On the sound pages slot 49 goes forward from page 1 and back from page 2, and a second
        // click on the same entry empties the active list again.
        click(49);
        assertEquals("Sounds Settings Page 2", title());
        click(49);
        assertEquals("Sounds Settings Page 1", title());
        click(0);
        assertEquals(List.of(), config().getStringList("Settings.Sounds.Active"));

        open(53, 16);
        // Two clicks on cropclick.gui add it and then remove it, and slot 49 here leads back to
        // Settings.
        assertEquals("cropclick.gui", name(3));
        click(3);
        assertEquals(List.of("cropclick.gui"), config().getStringList("Settings.Permissions.Active"));
        click(3);
        assertEquals(List.of(), config().getStringList("Settings.Permissions.Active"));
        click(49);
        assertEquals("Settings", title());
    }

    @Test
    void toggleSettingsMovePlayersBetweenTheLists() throws Exception {
        start("1.16.5");
        join();
        // Alex joins without the op flag, and toggle.yml stores his UUID string, not his name.
        String alex = server.join("Alex", false).getUniqueId().toString();
        // Slot 28 of Settings lists the players, with Alex in slot 1.
        open(53, 28);
        assertEquals("Alex", name(1));
        click(1);
        assertEquals(List.of(alex), file("toggle.yml").getStringList("Disabled"));
        assertFalse(file("toggle.yml").getStringList("Enabled").contains(alex));
        assertEquals("Disabled", lore(1));
        click(1);
        assertTrue(file("toggle.yml").getStringList("Enabled").contains(alex));
        assertEquals(List.of(), file("toggle.yml").getStringList("Disabled"));
        // after /crop toggle, a click in the menu starts from what the command wrote
        steve.performCommand("crop toggle Alex");
        open(53, 28);
        // The command had moved Alex back to Disabled, so the menu click must enable him instead
        // of disabling him again.
        assertEquals("Disabled", lore(1));
        click(1);
        assertTrue(file("toggle.yml").getStringList("Enabled").contains(alex));
        assertEquals(List.of(), file("toggle.yml").getStringList("Disabled"));
    }

    @Test
    void nameSettingsTakeTheNextChatLine() throws Exception {
        start("1.16.5");
        join();
        // Slot 30 of Settings, then 10, asks for a new wheat name in chat.
        open(53, 30, 10);
        assertTrue(message(0).startsWith("Type the name in the chat"));
        // chat returns true while the line is taken as the name, and the &6 code is saved as
        // typed.
        assertTrue(server.chat(steve, "&6Golden"));
        assertEquals("&6Golden", config().getString("Settings.Names.Wheat"));
        open(53, 30, 10);
        assertTrue(server.chat(steve, "cancel"));
        assertEquals("&6Golden", config().getString("Settings.Names.Wheat"));
        assertEquals("You have canceled the name change.", message(0));
        // After a cancel the next line is no longer captured, so it goes through as normal chat.
        assertFalse(server.chat(steve, "hello"));
        open(53, 30, 10);
        assertTrue(server.chat(steve, "Shiny"));
        assertEquals("Shiny", config().getString("Settings.Names.Wheat"));
        // The old name &6Golden shows as Golden, so the & code is turned into a colour before
        // message() strips it.
        assertEquals("You have changed the name from Golden of the drop to Shiny", message(0));
        // Slot 24 of the name menu sets the Sugarcane name.
        open(53, 30, 24);
        assertTrue(server.chat(steve, "Cane"));
        assertEquals("Cane", config().getString("Settings.Names.Sugarcane"));
    }

    @Test
    void addonMenuSwitchesAddonsAndTellsWhereToReadMore() throws Exception {
        start("1.16.5");
        join();
        // With no addon plug-ins installed, the five clicks switch every addon setting to false.
        open(44, 10, 12, 14, 16, 28);
        for (String addon : List.of("mcMMO", "JobsReborn", "WorldGuard", "Towny", "Residence")) {
            assertFalse(config().getBoolean("Settings.Addons." + addon), addon);
        }
        click(45, 10);
        assertEquals("Settings", lore(45));
        // Turning on mcMMO without the mcMMO plug-in replies that it is needed.
        assertTrue(message(0).startsWith("You must have the mcMMO plugin"));
        click(14);
        // The WorldGuard click sends at least three lines, and the one in the middle is not
        // checked.
        assertEquals("Click the link, and later click WorldGuard.", message(2));
        assertEquals("https://www.spigotmc.org/wiki/cropclick-wiki/", message(0));
    }

    @Test
    void addonSettingsChangeMcMMOAndJobsRewards() throws Exception {
        // mcMMO and Jobs are installed here, so slot 45 of Addon Settings leads to their own
        // menus.
        start("1.16.5", "mcMMO", "Jobs");
        join();
        open(44, 45, 10);
        assertEquals("MCMMO Settings", title());
        click(1);
        assertEquals(6, config().getInt("Settings.MCMMO.XP"));
        click(0);
        assertEquals("Addon Settings", title());
        open(44, 45, 12);
        assertEquals("Jobs Settings", title());
        // The doubles are compared exactly, so every step must land on 5.0, 15.0 and 0.0 with no
        // rounding drift.
        click(1, 11, 25);
        assertEquals(5.0, config().getDouble("Settings.Jobs.XP"));
        assertEquals(15.0, config().getDouble("Settings.Jobs.Money"));
        assertEquals(0.0, config().getDouble("Settings.Jobs.Points"));
    }
}
