/*
 * Turns player clicks on crops into harvests and can stop farmland trampling. A click passes
 * through onPlayerClickCropEvent, which filters by config, player toggle, hand and click type and
 * chooses each crop's ripeness threshold and drop materials. It then goes to onRegisteredClick for
 * the permission or Towny check, to responseOnClick for region flags and the per-crop toggle, and
 * finally to addStacksToPlayer, onReplant and effectPlayer. The location list shared with Main
 * stops one block from paying out twice.
 */
package me.zalsazo.cropclick.events;

import com.cryptomorin.xseries.XSound;
import com.cryptomorin.xseries.particles.XParticle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropClickAPI;
import me.zalsazo.cropclick.api.CropEventAPI;
import me.zalsazo.cropclick.api.CropGuardAPI;
import me.zalsazo.cropclick.api.CropJobsAPI;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.api.CropMcMMOAPI;
import me.zalsazo.cropclick.api.CropResidenceAPI;
import me.zalsazo.cropclick.api.CropTownyAPI;
import me.zalsazo.cropclick.config.ToggleConfigManager;
import me.zalsazo.cropclick.utills.HeightChecker;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.CocoaPlant;

public class FarmCropEvent implements Listener {

    final Main plugin = Main.getPlugin();

    /**
     * These names serve both as type tags and as config key segments, as in Activated-Crops.Wheat
     * and Crops-Value.Wheat; onReplant compares against the same spellings written as literals.
     */
    final String wheat = "Wheat";
    final String carrot = "Carrot";
    final String potato = "Potato";
    final String beetroot = "Beetroot";
    final String netherwart = "Netherwart";
    final String sugarcane = "Sugarcane";
    final String cactus = "Cactus";
    final String cocoaBeans = "Cocoa-Beans";

    final CropEventAPI eventAPI = new CropEventAPI();
    final CropClickAPI cropAPI = new CropClickAPI();
    /**
     * Read once at construction, so this listener must be built after Main has set its instance;
     * the list is the same object Main holds, and it is changed in place.
     */
    final ArrayList<Location> temporaryFix = plugin.getTemporaryFix();

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerClickCropEvent(PlayerInteractEvent e) {
        // A physical action on farmland is a trample; it is cancelled only while Activated is true
        // and Settings.Can-Jump-On is false.
        if (e.getAction().equals(Action.PHYSICAL)) {
            if (e.getClickedBlock().getType().equals(Material.SOIL)) {
                if (plugin.getConfig().getBoolean("Activated"))
                    if (!plugin.getConfig().getBoolean("Settings.Can-Jump-On"))
                        e.setCancelled(true);

            }
        }

        // The null check comes first because clicks on air carry no block.
        if (e.getClickedBlock() != null && eventAPI.isSupportedCrop(e.getClickedBlock().getType())
                && plugin.getConfig().getBoolean("Activated")) {

            // Harvesting only happens for players whose UUID string is in the toggle file's
            // Enabled list.
            if (new ToggleConfigManager(plugin).getConfig().getStringList("Enabled").contains(e.getPlayer().getUniqueId().toString())) {

                EquipmentSlot equipped = null;

                // Where the version check is false, the event's hand is read; otherwise equipped
                // stays null and the hand test below passes.
                if (!UpdateEvent.versionChecker(0.0, 11.9))
                    equipped = e.getHand();

                // An interaction fires once per hand, so skipping off-hand events keeps one click
                // from harvesting twice.
                if (equipped == null || equipped.toString().equals("HAND"))
                    if (getUseCase(e)) {
                        byte age = e.getClickedBlock().getData();

                        // Wheat, ripe at age 7
                        if (e.getClickedBlock().getType().equals(Material.CROPS) || e.getClickedBlock().getType().getId() == 59) {
                            onRegisteredClick(e, age, 7, Material.CROPS, wheat, Material.WHEAT, Material.SEEDS);

                            // Carrot, ripe at age 7
                        } else if (e.getClickedBlock().getType().equals(Material.CARROT)) {
                            // Carrot passes no crop material, so getCrops returns null and the
                            // carrots come from the seed path, which getSeeds handles as a special
                            // case.
                            onRegisteredClick(e, age, 7, Material.CARROT, carrot, null, Material.CARROT_ITEM);
                            // Potato, ripe at age 7
                        } else if (e.getClickedBlock().getType().equals(Material.POTATO) || e.getClickedBlock().getType().getId() == 142) {
                            // Poisonous potato sits in the seed slot, but getSeeds skips potatoes,
                            // so the poisonous drop comes from getCrops instead.
                            onRegisteredClick(e, age, 7, Material.POTATO, potato, Material.POTATO_ITEM, Material.POISONOUS_POTATO);

                            // Beetroot, ripe at age 3
                        } else if (e.getClickedBlock().getType().name().equals("BEETROOT") || e.getClickedBlock().getType().getId() == 207) {
                            onRegisteredClick(e, age, 3, Material.getMaterial(207), beetroot, Material.BEETROOT, Material.BEETROOT_SEEDS);

                            // Nether wart, ripe at age 3
                        } else if (e.getClickedBlock().getType().equals(Material.NETHER_WARTS) || e.getClickedBlock().getType().getId() == 115) {
                            onRegisteredClick(e, age, 3, Material.getMaterial(115), netherwart, Material.getMaterial(372), null);

                            // Sugarcane, harvestable from a height of 2
                        } else if (e.getClickedBlock().getType().getId() == 83) {
                            // Holding sugar cane returns before any harvesting. For canes the age
                            // passed on is the column height, so a column is ripe once it is two
                            // blocks tall.
                            if (e.getItem() != null &&
                                    (e.getItem().getType().equals(Material.SUGAR_CANE) ||
                                            e.getItem().getType().equals(Material.getMaterial(83))))
                                return;

                            onRegisteredClick(e, new HeightChecker().getHeights(e.getClickedBlock(),
                                    Material.SUGAR_CANE_BLOCK).getHeight(), 2, Material.getMaterial(83), sugarcane, Material.getMaterial(338), null);

                        } else if (e.getClickedBlock().getType().equals(Material.CACTUS)) {
                            if (e.getItem() != null && e.getItem().getType().equals(Material.CACTUS))
                                return;
                            onRegisteredClick(e, new HeightChecker().getHeights(e.getClickedBlock(),
                                    Material.CACTUS).getHeight(), 2, Material.CACTUS, cactus, Material.CACTUS, null);

                        } else if (e.getClickedBlock().getType().equals(Material.COCOA)) {
                            // Only a large pod passes, with age and threshold both set to 2, so a
                            // large pod always counts as ripe.
                            if (((CocoaPlant) e.getClickedBlock().getState().getData()).getSize().name().equals("LARGE"))
                                onRegisteredClick(e, (byte) 2, 2, Material.COCOA, cocoaBeans, Material.COCOA, null);
                        }
                    }
            }

        }
    }

    private void onRegisteredClick(PlayerInteractEvent e, byte age, int max, Material set, String type, Material addCrop, Material addSeed) {
        // The player needs the crop's manual permission, or Towny must be active and allow the
        // click.
        if (eventAPI.onHasPermission(e.getPlayer(),
                eventAPI.getPermissionName(e.getClickedBlock().getType()), "manual")
                || new CropTownyAPI().isAllowed(e) && cropAPI.townyActive()) {
            responseOnClick(e, age, max, set, type, addCrop, addSeed);
        }
    }

    private void responseOnClick(PlayerInteractEvent e, byte age, int max, Material set, String type, Material addCrop, Material addSeed) {
        // Each click starts as allowed; an addon only refuses it while that addon is active.
        boolean worldGuard = true;
        boolean residence = true;

        if (cropAPI.worldGuardActive() && cropAPI.worldEditActive())
            worldGuard = new CropGuardAPI().isRegionWithFlag(e.getPlayer(), "cropclick");

        if (cropAPI.residenceActive())
            residence = new CropResidenceAPI().isRegionWithFlag(e.getPlayer(), "cropclick");

        if (plugin.getConfig().getBoolean("Activated-Crops." + type) && worldGuard && residence) {
            // The left-click handling runs once the toggle and region checks pass, even when the
            // crop turns out to be unripe.
            this.leftClickAction(e);

            // Because of short-circuiting, an unripe crop never reaches addStacksToPlayer, so it
            // gets no items and no list entry. The list is built seeds first and crops second,
            // which matches the indices addStacksToPlayer reads.
            if (age >= max && addStacksToPlayer(e, Arrays.asList(this.getSeeds(type, addSeed), this.getCrops(e, type, addCrop, age)))) {
                this.onReplant(e, type, set);
                this.effectPlayer(e);
            } else {
                // Reached when the crop is unripe, the items did not fit, or the location was
                // already listed. Removing it lets the next click be judged afresh, so a second
                // click on a listed block pays nothing but clears the entry.
                temporaryFix.remove(e.getClickedBlock().getLocation());
            }
        }
    }

    private void onReplant(PlayerInteractEvent e, String type, Material set) {
        // With replant on, columns go through removeAll(true), cocoa shrinks back to a small pod,
        // and other crops get their block type set again. With replant off, columns use
        // removeAll(false) and every other crop, cocoa included, becomes air.
        if (plugin.getConfig().getBoolean("Settings.Replant")) {
            if (type.equals("Sugarcane")) {
                new HeightChecker().getHeights(e.getClickedBlock(), Material.SUGAR_CANE_BLOCK).removeAll(true);

            } else if (type.equals("Cactus")) {
                new HeightChecker().getHeights(e.getClickedBlock(), Material.CACTUS).removeAll(true);

            } else if (type.equals("Cocoa-Beans")) {
                CocoaPlant plant = (CocoaPlant) e.getClickedBlock().getState().getData();
                plant.setSize(CocoaPlant.CocoaPlantSize.SMALL);

                // The plant comes from a block state snapshot, so writing its data byte back to
                // the block is what actually applies the size change.
                e.getClickedBlock().setData(plant.getData());

            } else {
                e.getClickedBlock().setType(set);

            }
        } else {
            if (type.equals("Sugarcane")) {
                new HeightChecker().getHeights(e.getClickedBlock(), Material.SUGAR_CANE_BLOCK).removeAll(false);

            } else if (type.equals("Cactus")) {
                new HeightChecker().getHeights(e.getClickedBlock(), Material.CACTUS).removeAll(false);

            } else {
                e.getClickedBlock().setType(Material.AIR);

            }
        }
    }

    /**
     * Removes every ink sack stack with data 3, which is the form addStacksToPlayer gives cocoa
     * drops, and adds back one config-named stack holding their sum. For example, stacks of 5 and
     * 3 become a single stack of 8.
     */
    public void cocoaBeansStacking(final Inventory inv) {
        int amount = 0;

        for (final ItemStack stack : inv.getContents()) {
            if (stack != null && stack.getType().equals(Material.INK_SACK) && stack.getData().getData() == 3) {
                inv.remove(stack);

                amount += stack.getAmount();

            }
        }

        inv.addItem(eventAPI.onChangeToConfigName(new ItemStack(Material.INK_SACK, amount, (short) 3)));

    }

    private void leftClickAction(PlayerInteractEvent e) {
        // A left click while holding any item other than a stick is cancelled; an empty hand or a
        // stick leaves the event alone.
        if (e.getAction().equals(Action.LEFT_CLICK_BLOCK))
            if (e.getItem() != null && !e.getItem().getType().equals(Material.STICK))
                e.setCancelled(true);

    }

    private void effectPlayer(PlayerInteractEvent e) {
        if (cropAPI.mcMMOActive())
            new CropMcMMOAPI().addXpMcMMO(e.getPlayer(), plugin.getConfig().getInt("Settings.MCMMO.XP"),
                    "Herbalism");

        if (cropAPI.jobsRebornActive())
            new CropJobsAPI().triggerJobsEvent(e.getPlayer());

        if (!plugin.getConfig().getStringList("Settings.Particles.Active").isEmpty())
            for (String particle : plugin.getConfig().getStringList("Settings.Particles.Active")) {
                // Each listed particle spawns at the player's position with the configured count,
                // using the same offset on all three axes.
                int offset = plugin.getConfig().getInt("Settings.Particles.Offset");

                e.getPlayer()
                        .spawnParticle(XParticle.getParticle(particle),
                                e.getPlayer().getLocation().getX(),
                                e.getPlayer().getLocation().getY(),
                                e.getPlayer().getLocation().getZ(),
                                plugin.getConfig().getInt("Settings.Particles.Amount"),
                                offset, offset, offset);
            }

        if (!plugin.getConfig().getStringList("Settings.Sounds.Active").isEmpty())
            plugin.getConfig().getStringList("Settings.Sounds.Active")
                    .forEach(sound -> XSound.play(e.getPlayer(), sound));
    }

    /**
     * With both toggles on, either button counts; with one on, only that button counts; with both
     * off, every click is rejected and nothing is harvested.
     */
    private boolean getUseCase(PlayerInteractEvent e) {
        final boolean right = plugin.getConfig().getBoolean("Settings.Can-Right-Click");
        final boolean left = plugin.getConfig().getBoolean("Settings.Can-Left-Click");

        final boolean rightClick = e.getAction() == Action.RIGHT_CLICK_BLOCK;
        final boolean leftClick = e.getAction() == Action.LEFT_CLICK_BLOCK;

        if (right && left) {
            return rightClick || leftClick;

        } else if (right) {
            return rightClick;

        } else if (left) {
            return leftClick;

        }

        return false;
    }

    private boolean addStacksToPlayer(PlayerInteractEvent e, List<ItemStack> stacks) {
        // The location is added before any items are handed out, which is what blocks a repeat
        // payout for the same block.
        if (!temporaryFix.contains(e.getClickedBlock().getLocation())) {
            temporaryFix.add(e.getClickedBlock().getLocation());

            final ItemStack seeds = stacks.get(0);
            ItemStack crops = stacks.get(1);

            // A cocoa drop is swapped for an ink sack stack with data 3 and the configured name.
            if (crops != null && (crops.getAmount() != 0 && crops.getType().equals(Material.COCOA)))
                crops = eventAPI.onChangeToConfigName(new ItemStack(Material.INK_SACK, crops.getAmount(), (short) 3));

            // Tested before the items are added, as the inventory may be full afterwards.
            final boolean fits = eventAPI.canItemBeAdded(e.getPlayer().getInventory(), crops) &&
                    eventAPI.canItemBeAdded(e.getPlayer().getInventory(), seeds) &&
                    eventAPI.getEmptySlots(e.getPlayer().getInventory()) >= 0;

            if (fits) {

                if (crops != null)
                    e.getPlayer().getInventory().addItem(crops);

                if (seeds != null)
                    e.getPlayer().getInventory().addItem(seeds);

                e.getPlayer().updateInventory();

                if (crops != null && crops.getAmount() != 0 && crops.getType().equals(Material.INK_SACK))
                    cocoaBeansStacking(e.getPlayer().getInventory());

            } else {
                // When the items do not fit, the click is cancelled and the player is told the
                // inventory is full; the false return then leads responseOnClick to remove the
                // location.
                e.setCancelled(true);
                e.getPlayer().sendMessage(CropLanguageAPI.EVENTS.INVENTORY_FILLED.getMessage());

            }

            return fits;

        } else {
            return false;

        }

    }

    private ItemStack getSeeds(String type, Material addSeed) {
        // Potatoes never get a seed stack, and crops passed without a seed material get null.
        if (addSeed != null && !type.equals(potato)) {
            int numSeeds = plugin.getConfig().getInt("Crops-Value." + type + "-Seeds");

            if (type.equals(carrot))
                numSeeds = plugin.getConfig().getInt("Crops-Value." + type);

            int randSeeds = 0;

            // The seed amount is a roll from 0 to numSeeds-1, so a value of 3 gives 0, 1 or 2;
            // values below 1 leave it at 0.
            if (numSeeds >= 1)
                randSeeds = new Random().nextInt(numSeeds);

            // This reads as A || (B && C). With the seed toggle on, the stack is returned even at
            // amount 0; carrots, whose count comes from Crops-Value.Carrot, are returned only on a
            // roll of at least 1.
            if (plugin.getConfig().getBoolean("Activated-Crops." + type + "-Seeds") || type.equals(carrot) && randSeeds >= 1)
                return eventAPI.onChangeToConfigName(new ItemStack(addSeed, randSeeds));
        }

        return null;

    }

    private ItemStack getCrops(PlayerInteractEvent e, String type, Material addCrop, int age) {
        int crop = plugin.getConfig().getInt("Crops-Value." + type);
        int poison = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Percent");
        // The roll, 0 to crop-1, is the drop amount. Below 1 it stays 0.
        int chance = crop >= 1 ? new Random().nextInt(crop) : 0;

        if (addCrop != null) {
            // For example, a column three blocks tall with Crops-Value 2 makes three rolls of 0 or
            // 1, for 0 to 3 items in total.
            if (type.equals(sugarcane) || type.equals(cactus)) {
                // A column adds one more roll for each block above the first.
                for (int i = 0; i < age - 1; i++)
                    chance += crop >= 1 ? new Random().nextInt(crop) : 0;

            } else if (type.equals(potato) && plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Percent") &&
                    chance < (crop * poison / 100)) {
                // Reached for potatoes when the poison toggle is on and the roll is below
                // crop*poison/100 using integer division. Crops-Value 5 with 40 percent gives 2,
                // so rolls of 0 and 1 yield one poisonous potato. If the permission and Towny
                // check fails, the normal potato stack below is returned.
                if (eventAPI.onHasPermission(e.getPlayer(), eventAPI.getPermissionName(e.getClickedBlock().getType()),
                        "manual") || new CropTownyAPI().isAllowed(e) && cropAPI.townyActive()) {
                    return eventAPI.onChangeToConfigName(new ItemStack(Material.POISONOUS_POTATO, 1));

                }
            }

            // Other crops, and potatoes that pass the poison test, drop the rolled amount, which
            // can be 0.
            return eventAPI.onChangeToConfigName(new ItemStack(addCrop, chance));
        }

        return null;

    }

}
