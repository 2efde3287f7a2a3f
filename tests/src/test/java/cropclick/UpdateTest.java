/*
 * Checks the update check and the anvil update button against a local site whose answer is the
 * site/version file. A newer version is reported to the console, to ops on join and in the anvil's
 * lore. An equal version or no answer gives each its own message. Clicking the anvil replaces the
 * jar and reloads the plug-in only when a newer version is answered and site/latest.jar exists.
 * The plug-in reports its own version as 1.0, so 2.0 counts as newer.
 */
package cropclick;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

import standin.server.StandInPlayer;

class UpdateTest extends ServerTest {

    /** What the site answers as the newest version; null takes the answer away (404). */
    void siteVersion(String version) throws IOException {
        // This is the folder start hands to the site, so writing here before or after start
        // changes the next answer.
        Path file = folder.resolve("site/version");
        Files.createDirectories(file.getParent());
        if (version == null) Files.deleteIfExists(file);
        else Files.writeString(file, version);
    }

    static List<String> told(List<String> messages) {
        return messages.stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    static List<String> anvilLore(StandInPlayer player) {
        // Slot 36 of the main menu holds the anvil, and its whole lore list is compared.
        return told(player.getOpenInventory().getTopInventory().getItem(36).getItemMeta().getLore());
    }

    @Test
    void reportsANewerTheSameAnOlderAndNoAnswer() throws Exception {
        siteVersion("2.0");
        start("1.16.5");
        assertEquals("1.0", server.getPlugin("CropClick").getDescription().getVersion());
        assertTrue(told(server.getConsoleSender().messages).stream().anyMatch(m -> m.contains("A new update was found")));
        StandInPlayer steve = server.join("Steve", true);
        assertTrue(told(steve.messages).stream().anyMatch(m -> m.contains("A new update was found")), "an op is told on join");
        steve.performCommand("crop gui");
        assertEquals(List.of("A new update was found, click to update."), anvilLore(steve));
        assertTrue(server.join("Alex", false).messages.isEmpty(), "only ops are told");

        // Each case changes the answer and then joins a new op, so the check runs again on that
        // join, and null deletes the file so the site has no answer.
        String[][] cases = {{"1.0", "No new update was found."}, {null, "Cloud not connect with Spigot."}};
        for (String[] c : cases) {
            siteVersion(c[0]);
            StandInPlayer op = server.join("Op" + c[0], true);
            assertEquals(List.of("[CropClick] " + c[1]), told(op.messages), "site answers " + c[0]);
        }
    }

    @Test
    void theAnvilUpdatesAndReloadsOnlyWhenANewerJarCanBeHad() throws Exception {
        siteVersion("1.0");
        start("1.16.5", "WorldGuard", "WorldEdit");
        Plugin before = server.getPlugin("CropClick");
        Path jar = folder.resolve("plugins/CropClick.jar");
        // The file key identifies the jar on disk, so comparing it later shows whether a new file
        // took its place.
        Object file = Files.readAttributes(jar, BasicFileAttributes.class).fileKey();
        StandInPlayer steve = server.join("Steve", true);
        steve.performCommand("crop gui");
        assertEquals(List.of("No new update found."), anvilLore(steve));
        steve.messages.clear();
        // With an equal version the click only reports, and the same Plugin object stays loaded.
        server.clickSlot(steve, 36);
        assertEquals(List.of("No new update was found."), told(steve.messages));
        assertSame(before, server.getPlugin("CropClick"));

        // The site now answers 2.0 but has no latest.jar, so the download fails, the old plug-in
        // stays enabled and the jar is untouched.
        siteVersion("2.0");
        steve.performCommand("crop gui");
        steve.messages.clear();
        server.clickSlot(steve, 36);
        assertEquals("CropClick is now updating.", told(steve.messages).get(0));
        assertTrue(told(steve.messages).get(1).contains("encountered a error"), "no jar to download");
        assertSame(before, server.getPlugin("CropClick"));
        assertTrue(before.isEnabled());
        assertEquals(file, Files.readAttributes(jar, BasicFileAttributes.class).fileKey());

        // With the jar on the site the update goes through: the jar's bytes match latest.jar, and
        // a new Plugin object replaces the old one, which is disabled.
        Files.copy(Path.of(System.getProperty("plugin.jar")), folder.resolve("site/latest.jar"));
        steve.performCommand("crop gui");
        steve.messages.clear();
        server.clickSlot(steve, 36);
        assertEquals(List.of("CropClick is now updating.", "CropClick has now been updated and reloaded."), told(steve.messages));
        assertNotEquals(file, Files.readAttributes(jar, BasicFileAttributes.class).fileKey(), "the jar was replaced");
        assertArrayEquals(Files.readAllBytes(folder.resolve("site/latest.jar")), Files.readAllBytes(jar));
        Plugin after = server.getPlugin("CropClick");
        assertNotSame(before, after);
        assertFalse(before.isEnabled());
        assertTrue(after.isEnabled());
        // Opening the menu again checks that the reloaded plug-in answers /crop.
        steve.performCommand("crop gui");
        assertEquals("CropClick GUI", steve.getOpenInventory().getTitle(), "/crop runs in the reloaded plug-in");
    }
}
