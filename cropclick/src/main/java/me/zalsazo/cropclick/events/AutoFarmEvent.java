/*
 * Harvests a crop each time a dispenser listed in autofarm.yml fires, and stores the yield in the
 * chest or shulker box linked to it. onDispenser reloads the file, finds the linked crop with
 * getLoc and picks a crop type by its block material. responseOnAutoFarm then checks the plugin's
 * settings and the crop's age, resets the crop block through returnLoc and passes each yield item
 * to addToContainer. When CropEventAPI.inventoryIsNotFilled returns false for the linked
 * container, the dispense is cancelled.
 */
package me.zalsazo.cropclick.events;

import java.util.ArrayList;
import java.util.Random;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropEventAPI;
import me.zalsazo.cropclick.config.AutoConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class AutoFarmEvent implements Listener {

	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	Random r = new Random();
	/**
	 * Keeps its own in-memory copy of autofarm.yml, which onDispenser reloads before every lookup.
	 */
	AutoConfigManager cfg = new AutoConfigManager((Main) plugin);
	CropEventAPI eventAPI = new CropEventAPI();

	@EventHandler
	private void onDispenser(BlockDispenseEvent e) {
		// Links made since the last dispense are read from the file.
		cfg.reloadConfig();
		// getLoc returns null for a dispenser whose position matches no entry in the file, so such
		// dispensers return here and their event is left unchanged.
		Location cropLoc = getLoc(e.getBlock().getLocation(), "Crop");
		if (e.getBlock() == null || cropLoc == null) {
			return;
		}
		if (plugin.getConfig().getBoolean("Activated")) {
			if (plugin.getConfig().getBoolean("Activated-Dispenser")) {
				if (e.getBlock().getType() == Material.DISPENSER) {
					// The block data is compared with max in responseOnAutoFarm: 7 for wheat,
					// carrot and potato, 3 for beetroot and nether wart.
					int age = cropLoc.getBlock().getData();
					// On servers where versionChecker(0.0, 10.9) is false, the linked shulker box
					// is checked before the chest.
					Inventory inv = getInventory(e, cropLoc);
					if (eventAPI.inventoryIsNotFilled(inv)) {
						/*
						 * Wheat Check.
						 */
						if (cropLoc.getBlock().getType() == Material.CROPS || cropLoc.getBlock().getType().getId() == 59) {
							responseOnAutoFarm(e, cropLoc, age, 7, Material.CROPS, "Wheat", Material.WHEAT, Material.SEEDS);
							/*
							 * Carrot Check.
							 */
						} else if (cropLoc.getBlock().getType() == Material.CARROT) {
							// Carrot passes no crop item, so its yield comes from the seed branch,
							// using CARROT_ITEM and the count in Crops-Value.Carrot.
							responseOnAutoFarm(e, cropLoc, age, 7, Material.CARROT, "Carrot", null, Material.CARROT_ITEM);
							/*
							 * Potato Check
							 */
						} else if (cropLoc.getBlock().getType() == Material.POTATO_ITEM || cropLoc.getBlock().getType().getId() == 142) {
							// The poisonous potato is passed as the seed but is used only by the
							// poison roll, because the seed branch skips Potato.
							responseOnAutoFarm(e, cropLoc, age, 7, Material.getMaterial(142), "Potato", Material.POTATO_ITEM,
									Material.POISONOUS_POTATO);
							/*
							 * Beetroot Check.
							 */
						} else if (cropLoc.getBlock().getType().name().equals("BEETROOTS") || cropLoc.getBlock().getType().name().equals("BEETROOT_BLOCK")) {
							responseOnAutoFarm(e, cropLoc, age, 3, Material.getMaterial(207), "Beetroot", Material.BEETROOT, Material.BEETROOT_SEEDS);
							/*
							 * Netherwart Check.
							 */
						} else if (cropLoc.getBlock().getType() == Material.NETHER_WARTS || cropLoc.getBlock().getType().getId() == 115) {
							responseOnAutoFarm(e, cropLoc, age, 3, Material.getMaterial(115), "Netherwart", Material.getMaterial(372), null);
						}
					} else {
						// Cancelling stops the dispenser from firing at all.
						e.setCancelled(true);
					}
				}
			}
		}
	}

	/*
	 * Replants a fully grown crop and puts its drops into the linked container.
	 */
	private void responseOnAutoFarm(BlockDispenseEvent e, Location cropLoc, int age, int max, Material set, String type, Material addCrop,
			Material addSeed) {
		if (plugin.getConfig().getBoolean("Activated-Crops." + type)) {
			if (age == max) {
				// returnLoc also sets the crop block to set before any items are added.
				ArrayList<Location> loc = returnLoc(e, cropLoc, set);
				int crop = plugin.getConfig().getInt("Crops-Value." + type);
				// Random.nextInt needs a positive bound, so a configured value below 1 gives a
				// chance of 0.
				int chance = crop >= 1 ? r.nextInt(crop) : 0;
				int poison = plugin.getConfig().getInt("Crops-Value.Poison-Potato-Percent");
				if (type.equals("Potato")) {
					// Example: with crop 4 and poison 25 the limit is 4*25/100 = 1, so only chance
					// 0 passes: one poisonous potato in four harvests. With crop 3, 75/100 is 0
					// and it never passes.
					if (crop >= 1)
						if (plugin.getConfig().getBoolean("Activated-Crops.Poison-Potato-Percent"))
							if (chance < ((crop * poison) / 100))
								addToContainer(loc.get(0), loc.get(1), 1, addSeed);
				}

				if (addSeed != null) {
					if (!type.equals("Potato")) {
						// randSeeds is drawn from 0 to numSeeds-1; a setting of 3 gives 0, 1 or 2
						// seeds.
						int numSeeds = plugin.getConfig().getInt("Crops-Value." + type + "-Seeds");
						if (type.equals("Carrot"))
							numSeeds = plugin.getConfig().getInt("Crops-Value." + type);
						int randSeeds = 0;
						if (numSeeds >= 1)
							randSeeds = r.nextInt(numSeeds);

						// Carrots get their items whenever the roll is at least 1, even if their
						// Seeds switch is off.
						if (plugin.getConfig().getBoolean("Activated-Crops." + type + "-Seeds") || (type.equals("Carrot") && randSeeds >= 1)) {
							addToContainer(loc.get(0), loc.get(1), randSeeds, addSeed);
						}
					}
				}
				// The crop count is the configured value itself, with no random part.
				addToContainer(loc.get(0), loc.get(1), crop, addCrop);
			}
		}
	}

	/*
	 * Adds the items to the chest, or to the shulker box if there is no chest.
	 */
	@SuppressWarnings("deprecation")
	private void addToContainer(Location loc, Location shulkerLoc, int amount, Material set) {
		if (amount != 0) {
			// Any exception or missing class ends the add without a message, and nothing more is
			// added.
			try {
				// The chest takes precedence: the shulker box is used only when the chest position
				// holds no chest.
				if (loc.getBlock().getType().equals(Material.CHEST)) {
					Chest chest = (Chest) loc.getBlock().getState();
					chest.getInventory().addItem(eventAPI.onChangeToConfigName(new ItemStack(set, amount)));
					// These three materials have their stacks merged again after the add.
					if (set.equals(Material.POTATO_ITEM) || set.equals(Material.CARROT_ITEM) || set.equals(Material.SEEDS))
						chest.getInventory().setContents(fixedStacking(chest.getInventory(), set.name()).getContents());
				} else if (!UpdateEvent.versionChecker(0.0, 10.9)) {
					if (shulkerLoc.getBlock().getState() instanceof ShulkerBox) {
						ShulkerBox shulker = (ShulkerBox) shulkerLoc.getBlock().getState();
						shulker.getInventory().addItem(eventAPI.onChangeToConfigName(new ItemStack(set, amount)));
						if (set.equals(Material.POTATO_ITEM) || set.equals(Material.CARROT_ITEM) || set.equals(Material.SEEDS))
							shulker.getInventory().setContents(fixedStacking(shulker.getInventory(), set.name()).getContents());
					}
				}
			} catch (Exception | NoClassDefFoundError e) {
			}
		}
	}

	private Inventory getInventory(BlockDispenseEvent e, Location cropLoc) {
		if (!UpdateEvent.versionChecker(0.0, 10.9)) {
			// returnLoc is called with AIR only to read the linked positions, so the crop block is
			// not changed here.
			if (!returnLoc(e, cropLoc, Material.AIR).get(1).equals(new Location(Bukkit.getWorld("World"), 0, 0, 0))) {
				ShulkerBox shulker = (ShulkerBox) returnLoc(e, cropLoc, Material.AIR).get(1).getBlock().getState();
				return shulker.getInventory();
			}
		}
		if (!returnLoc(e, cropLoc, Material.AIR).get(0).equals(new Location(Bukkit.getWorld("World"), 0, 0, 0))) {
			Chest chest = (Chest) returnLoc(e, cropLoc, Material.AIR).get(0).getBlock().getState();
			return chest.getInventory();
		}
		return null;
	}

	/**
	 * Works only where versionChecker(0.0, 9.9) is false. For each matching stack, it removes all
	 * of that material and adds back the running total so far, with that stack's item meta.
	 */
	private Inventory fixedStacking(Inventory inv, String type) {
		if (!UpdateEvent.versionChecker(0.0, 9.9)) {
			int amount = 0;
			for (ItemStack stack : inv.getStorageContents()) {
				if (stack != null && stack.getType().name().equalsIgnoreCase(type)) {
					amount = amount + stack.getAmount();
					inv.remove(Material.getMaterial(type));
					ItemStack is = new ItemStack(Material.getMaterial(type), amount);
					is.setItemMeta(stack.getItemMeta());
					inv.addItem(is);
				}
			}
			return inv;
		}
		return inv;
	}

	/*
	 * Gets the location of the given type linked to the dispenser at loc.
	 */
	private Location getLoc(Location loc, String type) {
		int x, y, z, xC, yC, zC;
		Location first;
		// Entries are numbered 0 to AmountOfDispensers-1, and the first one whose position equals
		// loc in world "world" is used. Coordinates missing from the file are read as 0.
		int amountOf = cfg.getConfig().getInt("AmountOfDispensers");
		for (int n = 0; n < amountOf; n++) {
			x = cfg.getConfig().getInt("Dispenser." + n + ".X");
			y = cfg.getConfig().getInt("Dispenser." + n + ".Y");
			z = cfg.getConfig().getInt("Dispenser." + n + ".Z");
			first = new Location(Bukkit.getWorld("world"), x, y, z);
			if (first.equals(loc)) {
				xC = cfg.getConfig().getInt("Dispenser." + n + ".Linked." + type + ".X");
				yC = cfg.getConfig().getInt("Dispenser." + n + ".Linked." + type + ".Y");
				zC = cfg.getConfig().getInt("Dispenser." + n + ".Linked." + type + ".Z");
				return new Location(Bukkit.getWorld("world"), xC, yC, zC);
			}
		}
		return null;
	}

	/*
	 * Returns the linked chest and shulker locations and, unless m is air,
	 * sets the crop block to m.
	 */
	private ArrayList<Location> returnLoc(BlockDispenseEvent e, Location cropLoc, Material m) {
		// Callers read index 0 as the chest and index 1 as the shulker box.
		ArrayList<Location> list = new ArrayList<Location>();
		list.add(getLoc(e.getBlock().getLocation(), "Chest"));
		list.add(getLoc(e.getBlock().getLocation(), "Shulker"));
		if (!m.equals(Material.AIR)) {
			cropLoc.getBlock().setType(m);
		}
		return list;
	}
}
