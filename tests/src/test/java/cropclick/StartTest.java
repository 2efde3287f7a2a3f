/*
 * Checks start-up. A supported version enables the plug-in, writes its default config and gets a
 * bStats server id. Version 1.6.4 leaves the plug-in disabled with a notice as the first console
 * message. Data written in an older layout is moved when the plug-in starts.
 */
package cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void enablesAndWritesItsDefaultConfig() throws Exception {
        start("1.16.5");
        assertTrue(server.getPlugin("CropClick").isEnabled());
        assertEquals("CropClick", file("config.yml").getString("Settings.Mode"));
        assertEquals(33, file("config.yml").getInt("Crops-Value.Poison-Potato-Percent"));
        // bStats keeps its own folder next to the plug-in's, and the test only requires that a
        // server id is set.
        YamlConfiguration stats = YamlConfiguration.loadConfiguration(folder.resolve("plugins/bStats/config.yml").toFile());
        assertTrue(stats.isSet("serverUuid"));
    }

    @Test
    void refusesGameVersionsBefore17() throws Exception {
        start("1.6.4");
        assertFalse(server.getPlugin("CropClick").isEnabled());
        assertTrue(server.getConsoleSender().messages.get(0).contains("only supports the minecraft versions 1.7 and above"));
    }

    @Test
    void migratesOldData() throws Exception {
        Path data = Files.createDirectories(folder.resolve("plugins/CropClick"));
        // Before start, the data folder holds the older layout: toggle lists of player names
        // inside config.yml, and chests stored without a world.
        Files.writeString(data.resolve("config.yml"), "Settings:\n  Toggle:\n    Enabled: [Alex]\n    Disabled: [Bob]\n", StandardCharsets.UTF_8);
        Files.writeString(data.resolve("autofarm.yml"), "AmountOfChests: 2\nChests:\n  1: {X: 1, Y: 64, Z: 1}\n", StandardCharsets.UTF_8);
        start("1.16.5");
        // The names become UUIDs in toggle.yml and Settings.Toggle is removed from config.yml.
        assertEquals(List.of(server.getOfflinePlayer("Alex").getUniqueId().toString()), file("toggle.yml").getStringList("Enabled"));
        assertEquals(List.of(server.getOfflinePlayer("Bob").getUniqueId().toString()), file("toggle.yml").getStringList("Disabled"));
        assertNull(file("config.yml").get("Settings.Toggle"));
        // Chest 1 is given the world named world.
        assertEquals("world", file("autofarm.yml").getString("Chests.1.World"));
    }
}
