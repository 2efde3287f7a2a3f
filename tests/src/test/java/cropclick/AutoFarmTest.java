/*
 * Drives the CropClick auto-farm on a test server. Each test builds one or two stations of
 * container, dispenser and ripe wheat, then registers their blocks with the Selector wand and
 * links them with the Linker wand or /crop link. It then checks what autofarm.yml holds and what a
 * dispense puts into the container. The helpers chain: select hands over the Selector and breaks
 * each block of a station in list order, which gives container, crop and dispenser their ids. link
 * runs select and then breaks the same blocks again with the Linker. Ids count up per kind from 1
 * in the order stations are selected.
 */
package cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.server.StandInBlock;
import standin.server.StandInPlayer;

class AutoFarmTest extends ServerTest {

    @Test
    void selectorRegistersAndAnythingElseUnregisters() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        List<Block> blocks = station(0, Material.CHEST);
        assertEquals("Selector", wand(steve, "selector").getItemMeta().getDisplayName());
        // Each break with the Selector reports true and leaves the block standing, as the next
        // three asserts check. The blocks are recorded in list order as Chests.1, Crops.1 and
        // Dispenser.1.
        for (Block block : blocks) assertTrue(server.breakBlock(steve, block));
        assertEquals(Material.CHEST, blocks.get(0).getType());
        assertEquals(Material.CROPS, blocks.get(1).getType());
        assertEquals(Material.DISPENSER, blocks.get(2).getType());
        YamlConfiguration farm = file("autofarm.yml");
        // Positions follow station: container at z 0, crop at z 2 and dispenser at z 1, all at y
        // 64 in world.
        assertEquals(List.of(0, 64, 0, "world"), position(farm, "Chests.1"));
        assertEquals(List.of(0, 64, 2, "world"), position(farm, "Crops.1"));
        assertEquals(List.of(0, 64, 1, "world"), position(farm, "Dispenser.1"));

        // An item other than the Selector, here a hoe, lets the break go through and drops the
        // chest's entry from the file.
        steve.getInventory().setItemInHand(new ItemStack(Material.DIAMOND_HOE));
        assertFalse(server.breakBlock(steve, blocks.get(0)));
        assertEquals(Material.AIR, blocks.get(0).getType());
        assertNull(file("autofarm.yml").get("Chests.1"));
    }

    @Test
    void linkedDispenserHarvestsIntoItsChest() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        List<Block> blocks = station(0, Material.CHEST);
        link(steve, blocks);
        assertEquals("§7You have successfully linked the dispenser.", steve.messages.get(steve.messages.size() - 1));
        YamlConfiguration farm = file("autofarm.yml");
        assertEquals(List.of(0, 64, 0, "world"), position(farm, "Dispenser.1.Linked.Chest"));
        assertEquals(List.of(0, 64, 2, "world"), position(farm, "Dispenser.1.Linked.Crop"));

        // A dispense on the linked dispenser reports false, replants the wheat (data back to 0)
        // and puts two wheat into the linked chest.
        assertFalse(server.dispense(blocks.get(2)));
        assertEquals(Material.CROPS, blocks.get(1).getType());
        assertEquals(0, blocks.get(1).getData());
        assertEquals(2, count(blocks.get(0), Material.WHEAT));

        // Four potatoes join the two stacks the chest holds, an empty slot between them.
        Inventory chest = ((StandInBlock) blocks.get(0)).getInventory();
        // Worked: 10 + 5 + 4 = 19; count sums every potato stack of the chest, so the assert holds
        // whichever slots the drops land in.
        chest.setItem(3, new ItemStack(Material.POTATO_ITEM, 10));
        chest.setItem(5, new ItemStack(Material.POTATO_ITEM, 5));
        server.setBlock(0, 64, 2, Material.POTATO, 7);
        server.dispense(blocks.get(2));
        assertEquals(19, count(blocks.get(0), Material.POTATO_ITEM));
    }

    @Test
    void shulkerBoxIsLinkedAndRemovedByCommand() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        List<Block> blocks = station(0, Material.PURPLE_SHULKER_BOX);
        link(steve, blocks);
        // A shulker box is stored under Linked.Shulker where a chest would be under Linked.Chest.
        assertEquals(List.of(0, 64, 0, "world"), position(file("autofarm.yml"), "Dispenser.1.Linked.Shulker"));
        server.dispense(blocks.get(2));
        assertEquals(2, count(blocks.get(0), Material.WHEAT));

        // Removing shulker 1 leaves AmountOfShulkers at 2, the id the next new shulker would get,
        // not a count of those left.
        steve.performCommand("crop remove shulker 1");
        assertNull(file("autofarm.yml").get("Shulkers.1"));
        assertEquals(2, file("autofarm.yml").getInt("AmountOfShulkers"));
        assertTrue(steve.messages.contains("§7You have removed the Shulker with the id: §e1§7."));
    }

    @Test
    void linkUnlinkAndRemoveByCommand() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        select(steve, station(0, Material.CHEST));
        // The three numbers are chest id, crop id and dispenser id in that order: 9 in each place
        // in turn gives the first three messages below.
        steve.performCommand("crop link chest 9 1 1");
        steve.performCommand("crop link chest 1 9 1");
        steve.performCommand("crop link chest 1 1 9");
        steve.performCommand("crop unlink 9");
        steve.performCommand("crop remove dispenser 9");
        // last strips colour codes, so the plain text of the five newest messages is compared.
        assertEquals(List.of("The Chest doesn't exist.", "The Crop doesn't exist.", "The dispenser doesn't exist.",
                "You can't remove this dispenser because it doesn't exist.", "The Dispenser can't be removed because it doesn't exist."),
                last(steve, 5));
        // None of the failed commands may leave a partial link behind.
        assertNull(file("autofarm.yml").get("Dispenser.1.Linked"));

        steve.performCommand("crop link chest 1 1 1");
        assertEquals(List.of(0, 64, 2, "world"), position(file("autofarm.yml"), "Dispenser.1.Linked.Crop"));
        // Unlink removes the Linked section, while the dispenser itself stays registered.
        steve.performCommand("crop unlink 1");
        assertNull(file("autofarm.yml").get("Dispenser.1.Linked"));
        assertNotNull(file("autofarm.yml").get("Dispenser.1"));

        steve.performCommand("crop remove dispenser 1");
        assertNull(file("autofarm.yml").get("Dispenser.1"));
        assertEquals(2, file("autofarm.yml").getInt("AmountOfDispensers"), "the next new id stays");
    }

    @Test
    void linkMadeByCommandSurvivesTheLinker() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        List<Block> blocks = station(0, Material.CHEST);
        select(steve, blocks);
        steve.performCommand("crop link chest 1 1 1");
        // Taking the Linker and breaking the chest starts a new link from that chest; the link
        // made by the command must still be in the file afterwards.
        wand(steve, "linker");
        server.breakBlock(steve, blocks.get(0));
        assertNotNull(file("autofarm.yml").get("Dispenser.1.Linked.Crop"), "the Linker wrote back a copy from before the link");
    }

    @Test
    void brokenChestUnlinksOnlyTheDispenserLinkedToIt() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        List<Block> first = station(0, Material.CHEST), second = station(1, Material.CHEST);
        select(steve, first);
        select(steve, second);
        // Dispenser 1 gets chest 2 and crop 1, and dispenser 2 gets chest 1 and crop 2, so the
        // chests are crossed between the stations.
        steve.performCommand("crop link chest 2 1 1");
        steve.performCommand("crop link chest 1 2 2");
        steve.getInventory().setItemInHand(new ItemStack(Material.DIAMOND_HOE));
        // Breaking chest 2 with a hoe drops the link of dispenser 1, the one pointing at it.
        // Dispenser 2 keeps its link to chest 1: dispensing it returns false and brings two wheat
        // into the first station's chest.
        server.breakBlock(steve, second.get(0));
        assertNull(file("autofarm.yml").get("Dispenser.1.Linked"));
        assertFalse(server.dispense(second.get(2)));
        assertEquals(2, count(first.get(0), Material.WHEAT));
    }

    @Test
    void linkTakesFourWordsUpTo110AndFiveFrom111() throws Exception {
        // On 1.10.2 the link takes three ids without a container word.
        start("1.10.2");
        StandInPlayer steve = server.join("Steve", true);
        select(steve, station(0, Material.CHEST));
        steve.performCommand("crop link 1 1 1");
        assertEquals(List.of(0, 64, 0, "world"), position(file("autofarm.yml"), "Dispenser.1.Linked.Chest"));
        assertEquals(List.of(0, 64, 2, "world"), position(file("autofarm.yml"), "Dispenser.1.Linked.Crop"));
        stop();
        // The registrations from the 1.10.2 run survive the restart, as the final link by ids 1 1
        // 1 succeeds on 1.11.2.
        start("1.11.2");
        steve = server.join("Steve", true);
        steve.performCommand("crop unlink 1");
        steve.performCommand("crop link 1 1 1");
        assertNull(file("autofarm.yml").get("Dispenser.1.Linked"), "the short form is gone from 1.11");
        steve.performCommand("crop link chest 1 1 1");
        assertEquals(List.of(0, 64, 0, "world"), position(file("autofarm.yml"), "Dispenser.1.Linked.Chest"));
    }

    @Test
    void resetWritesTheDefaultFilesBack() throws Exception {
        // The edited config is saved into the plug-in folder before start, so the plug-in starts
        // with Wheat at 9.
        YamlConfiguration config = file("config.yml");
        config.set("Crops-Value.Wheat", 9);
        config.save(folder.resolve("plugins/CropClick/config.yml").toFile());
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        select(steve, station(0, Material.CHEST));
        assertEquals(9, file("config.yml").getInt("Crops-Value.Wheat"));
        // Deactivating first shows that reset also brings back the working state: the harvest at
        // the end still resets the wheat.
        steve.performCommand("crop deactivate");
        steve.performCommand("crop reset");
        assertEquals("§7You have reset the plugin to its default settings.", steve.messages.get(steve.messages.size() - 1));
        assertEquals(2, file("config.yml").getInt("Crops-Value.Wheat"));
        YamlConfiguration farm = file("autofarm.yml");
        // Reset empties the farm file: both id counters go back to 1 and the Chests section is
        // gone.
        assertEquals(1, farm.getInt("AmountOfChests"));
        assertEquals(1, farm.getInt("AmountOfDispensers"));
        assertNull(farm.get("Chests"));
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, server.setBlock(5, 64, 5, Material.CROPS, 7));
        assertEquals(0, server.getWorld("world").getBlockAt(5, 64, 5).getData(), "the plug-in runs on the defaults");
    }

    /** A container at x 64 0, a dispenser at x 64 1 holding bone meal and ripe wheat at x 64 2. */
    private List<Block> station(int x, Material container) {
        // The dispenser is placed first but listed last, so the list order is container, crop,
        // dispenser, the order in which select and link break them.
        Block dispenser = server.setBlock(x, 64, 1, Material.DISPENSER, 0);
        ((StandInBlock) dispenser).getInventory().addItem(new ItemStack(Material.INK_SACK, 8, (short) 15));
        return List.of(server.setBlock(x, 64, 0, container, 0), server.setBlock(x, 64, 2, Material.CROPS, 7), dispenser);
    }

    /** Gets the wand by command into the empty hand. */
    private static ItemStack wand(StandInPlayer player, String name) {
        // Clearing the hand first makes the given wand land in it, so getItemInHand returns the
        // wand.
        player.getInventory().setItemInHand(null);
        player.performCommand("crop " + name);
        return player.getItemInHand();
    }

    private void select(StandInPlayer player, List<Block> blocks) {
        wand(player, "selector");
        blocks.forEach(block -> server.breakBlock(player, block));
    }

    private void link(StandInPlayer player, List<Block> blocks) {
        select(player, blocks);
        // The Linker then breaks the same three blocks, which links the dispenser to the container
        // and the crop.
        assertEquals("Linker", wand(player, "linker").getItemMeta().getDisplayName());
        blocks.forEach(block -> server.breakBlock(player, block));
    }

    private static List<Object> position(YamlConfiguration farm, String path) {
        // String.valueOf turns a missing World into the text "null", since List.of rejects null
        // elements; missing coordinates read as 0.
        return List.of(farm.getInt(path + ".X"), farm.getInt(path + ".Y"), farm.getInt(path + ".Z"), String.valueOf(farm.getString(path + ".World")));
    }

    private static List<String> last(StandInPlayer player, int n) {
        // Throws when fewer than n messages were received, as the subList start would fall below
        // 0.
        return player.messages.subList(player.messages.size() - n, player.messages.size()).stream().map(ChatColor::stripColor).toList();
    }

    private static int count(Block block, Material type) {
        // Sums the amounts of every non-empty slot holding the given type; the block must be a
        // container block of the test server.
        Inventory inventory = ((StandInBlock) block).getInventory();
        return Arrays.stream(inventory.getContents()).filter(item -> item != null && item.getType() == type).mapToInt(ItemStack::getAmount).sum();
    }
}
