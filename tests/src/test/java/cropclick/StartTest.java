package cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.server.StandInPlayer;

class StartTest extends ServerTest {

    @Test
    void enablesAndWritesItsDefaultConfig() throws Exception {
        start("1.16.5");
        assertTrue(server.getPlugin("CropClick").isEnabled());
        assertEquals("CropClick", file("config.yml").getString("Settings.Mode"));
        assertEquals(33, file("config.yml").getInt("Crops-Value.Poison-Potato-Percent"));
    }

    @Test
    void helpOpensTheHelpMenu() throws Exception {
        start("1.16.5");
        StandInPlayer steve = server.join("Steve", true);
        steve.performCommand("crop help");
        assertEquals("CropClick Help Menu", steve.getOpenInventory().getTitle());
        assertEquals("§e/crop activate", steve.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName());
    }
}
