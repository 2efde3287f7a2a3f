package cropclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.api.JobsExpGainEvent;
import com.gamingmesh.jobs.container.CurrencyType;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gmail.nossr50.mcMMO;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

import standin.server.StandInPlayer;

class AddonTest extends ServerTest {

    /**
     * Paths are relative to the server folder. Missing folders are made and an existing file is
     * overwritten, so a test can change the config while the server runs.
     */
    void write(String file, String text) throws IOException {
        Path path = folder.resolve(file);
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    /** The player right-clicks ripe wheat at x 64 z; true when it was harvested (back to age 0). */
    boolean harvests(StandInPlayer player, int x, int z) {
        // Data 7 is wheat's last age. Setting the block on each call puts back a ripe crop even
        // where an earlier harvest left age 0.
        Block block = server.setBlock(x, 64, z, Material.CROPS, 7);
        server.interact(player, Action.RIGHT_CLICK_BLOCK, block);
        return block.getType() == Material.CROPS && block.getData() == 0;
    }

    @Test
    void worldGuardDenyKeepsTheCropOfNonMembersOnly() throws Exception {
        // farm spans x and z 0 to 10 at y 60 to 70, so (1,1) to (4,4) at y 64 lie inside it. open
        // spans 20 to 30, and (40,40) is in neither.
        write("plugins/WorldGuard/regions.yml", "regions:\n"
                + "  farm: {min: [0, 60, 0], max: [10, 70, 10], members: [Alex], flags: {cropclick: deny}}\n"
                + "  open: {min: [20, 60, 20], max: [30, 70, 30]}\n");
        start("1.16.5", "WorldGuard", "WorldEdit");
        // Both players join as op, so every permission check passes and only the region decides.
        StandInPlayer steve = server.join("Steve", true);
        assertFalse(harvests(steve, 1, 1), "a non-member in a region that denies cropclick");
        assertTrue(harvests(server.join("Alex", true), 2, 2), "a member of that region");
        assertTrue(harvests(steve, 21, 21), "a region without the flag: the flag registered at load defaults to allow");
        assertTrue(harvests(steve, 40, 40), "outside every region");
        // Steve is refused once more inside farm just before the config change. The harvest at
        // (4,4), also inside farm, can then pass only because of the changed file.
        assertFalse(harvests(steve, 3, 3));
        write("plugins/CropClick/config.yml", "Settings:\n  Addons:\n    WorldGuard: false\n");
        assertTrue(harvests(steve, 4, 4), "WorldGuard switched off after a refusal");
    }

    @Test
    void worldGuardIsNotAskedBeforeGameVersion113() throws Exception {
        write("plugins/WorldGuard/regions.yml", "regions:\n  farm: {min: [0, 60, 0], max: [10, 70, 10], flags: {cropclick: deny}}\n");
        start("1.12.2", "WorldGuard", "WorldEdit");
        assertTrue(harvests(server.join("Steve", true), 1, 1));
    }

    @Test
    void residenceFlagRules() throws Exception {
        // Each residence is a single column at z 0, with x from 0 to 4, so each harvest at (x, 0)
        // tests one rule and (9, 9) lies outside all of them.
        write("plugins/Residence/residences.yml", "residences:\n"
                + "  denied: {min: [0, 60, 0], max: [0, 70, 0], flags: {cropclick: false}}\n"
                + "  allowed: {min: [1, 60, 0], max: [1, 70, 0], flags: {cropclick: true}}\n"
                + "  mine: {min: [2, 60, 0], max: [2, 70, 0], players: {Steve: {cropclick: true}}}\n"
                + "  overruled: {min: [3, 60, 0], max: [3, 70, 0], flags: {cropclick: false}, players: {Steve: {cropclick: true}}}\n"
                + "  bare: {min: [4, 60, 0], max: [4, 70, 0]}\n");
        start("1.16.5", "Residence");
        StandInPlayer steve = server.join("Steve", true);
        assertFalse(harvests(steve, 0, 0), "cropclick false");
        assertTrue(harvests(steve, 1, 0), "cropclick true");
        assertTrue(harvests(steve, 2, 0), "the player's cropclick true, the residence's absent");
        assertFalse(harvests(steve, 3, 0), "the player's true, the residence's false");
        // An unset flag refuses here, the opposite of the WorldGuard default in the first test.
        assertFalse(harvests(steve, 4, 0), "neither set");
        assertTrue(harvests(steve, 9, 9), "outside every residence");
        assertFalse(harvests(steve, 0, 0));
        write("plugins/CropClick/config.yml", "Settings:\n  Addons:\n    Residence: false\n");
        assertTrue(harvests(steve, 9, 8), "Residence switched off after a refusal");
    }

    @Test
    void townyLetsAPlayerWithoutTheClickPermissionHarvest() throws Exception {
        write("plugins/CropClick/config.yml",
                "Settings:\n  Permissions:\n    Active: [cropclick.*, cropclick.click.*, cropclick.click.wheat]\n");
        // The denied spot is (5, 64, 5), which matches the y that harvests uses.
        write("plugins/Towny/towns.yml", "no-destroy:\n  Steve: [[5, 64, 5]]\n");
        start("1.16.5", "Towny");
        // Steve is not op and is given no permission, so StandInPlayer answers false for each node
        // listed under Active.
        StandInPlayer steve = server.join("Steve", false);
        assertTrue(harvests(steve, 1, 1), "Towny allows");
        assertFalse(harvests(steve, 5, 5), "Towny refuses");
    }

    @Test
    void mcMMOGivesTheConfiguredHerbalismXpPerHarvest() throws Exception {
        write("plugins/CropClick/config.yml", "Settings:\n  MCMMO:\n    XP: 12\n");
        start("1.16.5", "mcMMO");
        StandInPlayer steve = server.join("Steve", true);
        // Data 4 is an unripe crop. This click must add no XP, so the 12 checked below come from
        // the harvest alone.
        server.interact(steve, Action.RIGHT_CLICK_BLOCK, server.setBlock(3, 64, 3, Material.CROPS, 4));
        assertTrue(harvests(steve, 1, 1));
        assertEquals(12f, ((mcMMO) server.getPlugin("mcMMO")).getXP("Steve", "Herbalism"), "one harvest, no XP for the unripe click");
    }

    @Test
    void jobsPaysAFarmerHalfTheConfiguredAmounts() throws Exception {
        // The expected 5, 3 and 4 are half of the configured 10, 6 and 8, while the boss bar still
        // shows the full 8.0.
        write("plugins/CropClick/config.yml", "Settings:\n  Jobs:\n    Money: 10.0\n    Points: 6.0\n    XP: 8.0\n");
        write("plugins/Jobs/jobs.yml", "farmers: [Steve]\n");
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // System.out is swapped only while the server starts. Anything that took the stream then
        // keeps writing into shown after the restore, and the checks below read that output.
        System.setOut(new PrintStream(shown, true));
        try {
            start("1.16.5", "Jobs");
        } finally {
            System.setOut(stdout);
        }
        assertTrue(harvests(server.join("Steve", true), 1, 1));
        assertTrue(harvests(server.join("Alex", true), 2, 2));
        assertEquals(5.0, Jobs.getEconomy().getTotal("Steve", CurrencyType.MONEY));
        assertEquals(3.0, Jobs.getEconomy().getTotal("Steve", CurrencyType.POINTS));
        assertEquals(4.0, Jobs.getEconomy().getTotal("Steve", CurrencyType.EXP));
        JobsPlayer farmer = Jobs.getPlayerManager().getPlayerInfo("Steve").getJobsPlayer();
        assertEquals(3.0, farmer.getPoints());
        assertEquals(4.0, farmer.getJobProgression(Jobs.getJob("Farmer")).getExperience());
        assertTrue(shown.toString().contains("[Jobs] boss bar Steve Farmer +8.0"), "the boss bar shows the configured XP");
        assertEquals(0.0, Jobs.getEconomy().getTotal("Alex", CurrencyType.MONEY), "Alex is in no job");
        // Jobs' own gain for another action pays nothing more.
        server.callEvent(new JobsExpGainEvent(server.getPlayer("Steve"), Jobs.getJob("Farmer"), 3d));
        assertEquals(5.0, Jobs.getEconomy().getTotal("Steve", CurrencyType.MONEY));
        // "Could not pass event" is what StandInServer reports when a handler throws, so this
        // assertion shows that no listener failed on the Jobs event.
        assertFalse(shown.toString().contains("Could not pass event"));
    }
}
