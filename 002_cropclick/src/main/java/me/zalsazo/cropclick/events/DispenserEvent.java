package me.zalsazo.cropclick.events;

import java.util.ArrayList;
import java.util.Random;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropEventApi;
import me.zalsazo.cropclick.configs.AutoConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.block.ShulkerBox;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class DispenserEvent implements Listener {

	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	Random r = new Random();
	AutoConfigManager cfg = new AutoConfigManager((Main) plugin);
	CropEventApi eventAPI = new CropEventApi();

	@EventHandler
	private void onDispenser(BlockDispenseEvent e) {
		// A dispenser not registered under Dispenser.<n> yields null and is ignored. A registered
		// one with no crop link yields 0,0,0, because missing keys read as 0.
		Location b = getLoc(e.getBlock().getLocation(), "Crop");
		if (e.getBlock() == null || b == null) {
			return;
		}
		if (plugin.getConfig().getBoolean("Activated")) {
			if (plugin.getConfig().getBoolean("Activated-Dispenser")) {
				if (e.getBlock().getType() == Material.DISPENSER) {
					// Raw block data is compared with the full-growth stage: 7 for wheat, carrot
					// and potato, 3 for beetroot and nether wart.
					int age = b.getBlock().getData();
					Inventory inv = getInventory(e, b);
					if (eventAPI.inventoryIsNotFilled(inv)) {
						/*
						 * Wheat Check.
						 */
						if (b.getBlock().getType() == Material.CROPS || b.getBlock().getType().getId() == 59) {
							responseOnAutoFarm(e, b, age, 7, Material.CROPS, "Wheat", Material.WHEAT, Material.SEEDS);
							/*
							 * Carrot Check.
							 */
						} else if (b.getBlock().getType() == Material.CARROT) {
							// Carrot passes no crop material; its items come through the seed
							// branch as CARROT_ITEM.
							responseOnAutoFarm(e, b, age, 7, Material.CARROT, "Carrot", null, Material.CARROT_ITEM);
							/*
							 * Potato Check
							 */
						} else if (b.getBlock().getType() == Material.POTATO_ITEM || b.getBlock().getType().getId() == 142) {
							// The potato's seed slot is the poisonous potato, added only by the
							// percent roll.
							responseOnAutoFarm(e, b, age, 7, Material.getMaterial(142), "Potato", Material.POTATO_ITEM,
									Material.POISONOUS_POTATO);
							/*
							 * Beetroot Check.
							 */
						} else if (b.getBlock().getType().name().equals("BEETROOTS") || b.getBlock().getType().name().equals("BEETROOT_BLOCK")) {
							responseOnAutoFarm(e, b, age, 3, Material.getMaterial(207), "Beetroot", Material.BEETROOT, Material.BEETROOT_SEEDS);
							/*
							 * Netherwart Check.
							 */
						} else if (b.getBlock().getType() == Material.NETHER_WARTS || b.getBlock().getType().getId() == 115) {
							// Nether wart has no seed, so only the crop amount is added.
							responseOnAutoFarm(e, b, age, 3, Material.getMaterial(115), "Netherwart", Material.getMaterial(372), null);
						}
					} else {
						// If the linked inventory check fails, the dispense is cancelled, so the
						// dispenser does not fire its item.
						e.setCancelled(true);
					}
				}
			}
		}
	}

	/*
	 * Replants a fully grown crop and puts its drops into the linked container.
	 */
	private void responseOnAutoFarm(BlockDispenseEvent e, Location b, int age, int max, Material set, String type, Material addCrop,
			Material addSeed) {
		if (plugin.getConfig().getBoolean("Activated-Crops." + type)) {
			if (age == max) {
				// Index 0 is the linked chest and index 1 the linked shulker. This call also
				// replants by setting the crop block's type to set.
				ArrayList<Location> loc = returnLoc(e, b, set);
				int crop = plugin.getConfig().getInt("Crops-Value." + type);
				// Bound is the configured crop value, so chance falls in 0..crop-1. With crop 0 it
				// stays 0, since nextInt needs a positive bound.
				int chance = crop >= 1 ? r.nextInt(crop) : 0;
				int poison = plugin.getConfig().getInt("Crops-Value." + "Poison-Potato-Percent");
				if (type.equals("Potato")) {
					// Integer arithmetic: crop 10 and poison 20 give a limit of 2, so 2 rolls in
					// 10 add a poisonous potato. Crop 3 and poison 20 give a limit of 0, so it
					// never happens.
					if (crop >= 1)
						if (plugin.getConfig().getBoolean("Activated-Crops." + "Poison-Potato-Percent"))
							if (chance < ((crop * poison) / 100))
								addToConatiner(loc.get(0), loc.get(1), 1, addSeed);
				}

				if (addSeed != null) {
					if (!type.equals("Potato")) {
						// Carrot uses its crop value as the seed bound instead of a -Seeds key.
						int numSeeds = plugin.getConfig().getInt("Crops-Value." + type + "-Seeds");
						if (type.equals("Carrot"))
							numSeeds = plugin.getConfig().getInt("Crops-Value." + type);
						int randSeeds = 0;
						// With numSeeds 3, randSeeds is 0, 1 or 2, never 3.
						if (numSeeds >= 1)
							randSeeds = r.nextInt(numSeeds);

						// A carrot roll of at least 1 adds seeds even when the carrot seed toggle
						// is off.
						if (plugin.getConfig().getBoolean("Activated-Crops." + type + "-Seeds") || (type.equals("Carrot") && randSeeds >= 1)) {
							addToConatiner(loc.get(0), loc.get(1), randSeeds, addSeed);
						}
					}
				}
				// The crop amount is the configured value itself, not a roll.
				addToConatiner(loc.get(0), loc.get(1), crop, addCrop);
			}
		}
	}

	/*
	 * Adds the items to the chest, or to the shulker box if there is no chest.
	 */
	@SuppressWarnings("deprecation")
	private void addToConatiner(Location loc, Location shulkerloc, int amount, Material set) {
		if (amount != 0) {
			// Any exception, and NoClassDefFoundError where ShulkerBox is absent, is swallowed, so
			// a failed add gives no message.
			try {
				// A chest takes priority; the shulker is tried only when there is no chest and
				// versionChecker(0.0, 10.9) is false.
				if (loc.getBlock().getType().equals(Material.CHEST)) {
					Chest chest = (Chest) loc.getBlock().getState();
					chest.getInventory().addItem(eventAPI.onChangeToConfigName(new ItemStack(set, amount)));
					// Potatoes, carrots and seeds are restacked through fixedStacking after each
					// add.
					if (set.equals(Material.POTATO_ITEM) || set.equals(Material.CARROT_ITEM) || set.equals(Material.SEEDS))
						chest.getInventory().setContents(fixedStacking(chest.getInventory(), set.name()).getContents());
				} else if (!Main.versionChecker(0.0, 10.9)) {
					if (shulkerloc.getBlock().getState() instanceof ShulkerBox) {
						ShulkerBox shulker = (ShulkerBox) shulkerloc.getBlock().getState();
						shulker.getInventory().addItem(eventAPI.onChangeToConfigName(new ItemStack(set, amount)));
						if (set.equals(Material.POTATO_ITEM) || set.equals(Material.CARROT_ITEM) || set.equals(Material.SEEDS))
							shulker.getInventory().setContents(fixedStacking(shulker.getInventory(), set.name()).getContents());
					}
				}
			} catch (Exception | NoClassDefFoundError e) {
			}
		}
	}

	@EventHandler
	@SuppressWarnings("static-access")
	private void onTool(BlockBreakEvent e) {
		ItemStack is = e.getPlayer().getItemInHand();
		String type = is.hasItemMeta() ? is.getItemMeta().getDisplayName() : null;
		// ItemStack.equals also compares amount, so only a single stick named Linker or Selector
		// matches.
		if (is.equals(returnStickCheck("Linker")) || is.equals(returnStickCheck("Selector"))) {
			if (type.equals("Selector") || type.equals("Linker")) {
				if (eventAPI.onHasPermission(e.getPlayer(), type, "auto")) {
//	Check for the auto-crop service and dispensers whilst the player has the permission.
					if (type.equals("Selector"))
						standardTool(e, type);
					if (type.equals("Linker"))
						standardTool(e, type);
				} else {
					if (type.equals("Selector"))
						standardTool(e, type);
					if (type.equals("Linker"))
						standardTool(e, type);
				}
			}
		}
	}

	@SuppressWarnings("static-access")
	private void standardTool(BlockBreakEvent e, String type) {
		// Order matters: chest, then crop, then dispenser, and the shulker only when
		// versionChecker(0.0, 10.9) is false.
		if (e.getBlock().getType() == Material.CHEST) {
			if (type.equals("Selector"))
				select(e, "AmountOfChests", "Chest");
			if (type.equals("Linker"))
				linkContainers(e, "Chest", "Chests", "AmountOfChests", "Crop", "Dispenser");
		} else if (getCrops(e)) {
			if (type.equals("Selector"))
				select(e, "AmountOfCrops", "Crop");
			if (type.equals("Linker"))
				linkContainers(e, "Crop", "Crops", "AmountOfCrops", "Chest", "Dispenser");
		} else if (e.getBlock().getType() == Material.DISPENSER) {
			if (type.equals("Selector"))
				select(e, "AmountOfDispensers", "Dispenser");
			if (type.equals("Linker"))
				linkContainers(e, "Dispenser", "Dispenser", "AmountOfDispensers", "Chest", "Crop");
		} else if (!Main.versionChecker(0.0, 10.9)) {
			if (e.getBlock().getState() instanceof ShulkerBox) {
				if (type.equals("Selector"))
					select(e, "AmountOfShulkers", "Shulker");
				if (type.equals("Linker"))
					linkContainers(e, "Shulker", "Shulkers", "AmountOfShulkers", "Crop", "Dispenser");
			}
		}
	}

	private void linkContainers(BlockBreakEvent e, String type, String sType, String amountOf, String first, String second) {
		// This runs before the registration check, so even an unregistered block overwrites the
		// player's pending position for this type.
		setLink(e, type);
		int containers = cfg.getCustomConfig().getInt(amountOf);
		if (onExists(containers, e.getBlock().getLocation(), sType)) {
			e.getPlayer().sendMessage(ChatColor.GRAY + "You have selected the " + type.toLowerCase() + ".");
			// Once the player has pending chest, crop and dispenser positions, the dispenser's old
			// links are cleared and the new ones written.
			if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Chest") != null && cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null
					&& cfg.getCustomConfig().get(e.getPlayer().getName() + ".Dispenser") != null) {
				unlinkAuto(e);
				linked(e, "Chest");
			}
			if (cfg.getCustomConfig().get(e.getPlayer().getName() + ".Crop") != null
					&& cfg.getCustomConfig().get(e.getPlayer().getName() + ".Shulker") != null
					&& cfg.getCustomConfig().get(e.getPlayer().getName() + "." + second) != null) {
				unlinkAuto(e);
				linked(e, "Shulker");
			}
		} else {
			e.getPlayer().sendMessage(ChatColor.GRAY + "Use the tool you get from /crop selector and try to select it first before linking.");
		}
		// Cancelling keeps the tool click from breaking the block.
		e.setCancelled(true);
	}

	@EventHandler
	@SuppressWarnings("static-access")
	private void onUnlinker(BlockBreakEvent e) {
		ItemStack is = e.getPlayer().getItemInHand();
		ItemStack linker = returnStickCheck("Linker");
		ItemStack selector = returnStickCheck("Selector");
		// Any other break of a registered chest, crop, dispenser or shulker removes it and clears
		// links to it, including a crop harvested by hand.
		if (is.equals(linker) || is.equals(selector))
			return;
		if (e.getBlock().getType() == Material.CHEST) {
			unLink(e, "AmountOfChests", "Chest");
		} else if (getCrops(e)) {
			unLink(e, "AmountOfCrops", "Crop");
		} else if (e.getBlock().getType() == Material.DISPENSER) {
			unLink(e, "AmountOfDispensers", "Dispenser");
		} else if (!Main.versionChecker(0.0, 10.9))
			if (e.getBlock().getState() instanceof ShulkerBox) {
				unLink(e, "AmountOfShulkers", "Shulker");
			}
	}

	private void select(BlockBreakEvent e, String amountOf, String type) {
		int amount = cfg.getCustomConfig().getInt(amountOf);
		String types = type + "s";
		if (type.equals("Dispenser"))
			types = type;
		// IDs start at 1; an empty counter is treated as 1, so id 0 is never handed out.
		if (amount == 0)
			amount = 1;
		if (!onExists(amount, e.getBlock().getLocation(), types)) {
			// Reuses a gap left by unLink. With counter 4 and only id 2 removed, id 2 is returned
			// and the counter stays 4. A result of 0 means append.
			int reusedID = getReusedID(amount, types);
			if (reusedID == 0) {
				add(e, amount, types);
				// The counter holds the next free id, one above the highest issued.
				cfg.getCustomConfig().set(amountOf, 1 + amount);
				cfg.saveCustomConfig();
				e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the " + type + " with the id: " + ChatColor.YELLOW + amount);
			} else {
				add(e, reusedID, types);
				e.getPlayer().sendMessage(ChatColor.GRAY + "You have just added the " + type + " with the id: " + ChatColor.YELLOW + reusedID);
			}
		} else {
			e.getPlayer().sendMessage(
					ChatColor.GRAY + type + "[" + ChatColor.YELLOW + getID(e.getBlock().getLocation(), types, amountOf) + ChatColor.GRAY + "]");

		}
		e.setCancelled(true);
	}

	private void unLink(BlockBreakEvent e, String amountOf, String type) {
		String types = type + "s";
		if (type.equals("Dispenser"))
			types = type;
		int amount = cfg.getCustomConfig().getInt(amountOf);
		if (onExists(amount, e.getBlock().getLocation(), types)) {
			e.getPlayer().sendMessage(ChatColor.GRAY + "You just removed the " + type + " [" + ChatColor.YELLOW
					+ getID(e.getBlock().getLocation(), types, amountOf) + ChatColor.GRAY + "]");
			// The entry is removed without lowering the counter, leaving a gap for getReusedID.
			cfg.getCustomConfig().set(types + "." + getID(e.getBlock().getLocation(), types, amountOf), null);
			cfg.saveCustomConfig();
			unLinkFunc(e.getBlock().getLocation(), type);
		}
	}

	private void setLink(BlockBreakEvent e, String type) {
		// Pending keys contain an empty segment, as in <player>.Chest..X. unlinkAuto and linked
		// build the same form, so they must change together.
		cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".X", e.getBlock().getLocation().getX());
		cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".Y", e.getBlock().getLocation().getY());
		cfg.getCustomConfig().set(e.getPlayer().getName() + "." + type + "." + ".Z", e.getBlock().getLocation().getZ());
		cfg.saveCustomConfig();
	}

	private void unlinkAuto(BlockBreakEvent e) {
		int dx = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".X");
		int dy = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Y");
		int dz = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Z");
		// Positions are rebuilt in the world named "world". Location.equals compares worlds, so
		// blocks elsewhere never match.
		Location dispenserLoc = new Location(Bukkit.getWorld("world"), dx, dy, dz);
		int dID = getID(dispenserLoc, "Dispenser", "AmountOfDispensers");
		cfg.getCustomConfig().set("Dispenser." + dID + ".Linked", null);
	}

	private void linked(BlockBreakEvent e, String type) {
		int dx = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".X");
		int dy = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Y");
		int dz = cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Dispenser." + ".Z");
		Location dispenserLoc = new Location(Bukkit.getWorld("world"), dx, dy, dz);
		int dID = getID(dispenserLoc, "Dispenser", "AmountOfDispensers");
		cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".X", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".X"));
		cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".Y", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".Y"));
		cfg.getCustomConfig().set("Dispenser." + dID + ".Linked." + type + ".Z", cfg.getCustomConfig().getInt(e.getPlayer().getName() + "." + type + "." + ".Z"));

		cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.X", cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".X"));
		cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.Y", cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".Y"));
		cfg.getCustomConfig().set("Dispenser." + dID + ".Linked.Crop.Z", cfg.getCustomConfig().getInt(e.getPlayer().getName() + ".Crop." + ".Z"));

		cfg.saveCustomConfig();
		// Replacing the player's section with an empty string discards all pending selections.
		cfg.getCustomConfig().set(e.getPlayer().getName(), "");
		cfg.saveCustomConfig();
		e.getPlayer().sendMessage(ChatColor.GRAY + "You have successfully linked the dispenser.");
	}

	private void add(BlockBreakEvent e, int id, String type) {
		cfg.getCustomConfig().set(type + "." + id + ".X", e.getBlock().getLocation().getX());
		cfg.getCustomConfig().set(type + "." + id + ".Y", e.getBlock().getLocation().getY());
		cfg.getCustomConfig().set(type + "." + id + ".Z", e.getBlock().getLocation().getZ());
		cfg.saveCustomConfig();
	}

	private void unLinkFunc(Location loc, String str) {
		int x, y, z;
		Location first;
		int amountOf = cfg.getCustomConfig().getInt("AmountOfDispensers");
		// Every dispenser whose link of this type sits at loc loses its whole Linked section, not
		// just that one link.
		for (int n = 0; n < amountOf; n++) {
			x = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + str + ".X");
			y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + str + ".Y");
			z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + str + ".Z");
			first = new Location(Bukkit.getWorld("world"), x, y, z);
			if (first.equals(loc)) {
				cfg.getCustomConfig().set("Dispenser." + n + ".Linked", null);
				cfg.saveCustomConfig();
			}
		}
	}

	public int getID(Location loc, String type, String amountOF) {
		int x, y, z;
		Location first;
		int amountOf = cfg.getCustomConfig().getInt(amountOF);
		for (int n = 0; n < amountOf; n++) {
			x = cfg.getCustomConfig().getInt(type + "." + n + ".X");
			y = cfg.getCustomConfig().getInt(type + "." + n + ".Y");
			z = cfg.getCustomConfig().getInt(type + "." + n + ".Z");
			first = new Location(Bukkit.getWorld("world"), x, y, z);
			if (first.equals(loc)) {
				return n;
			}
		}
		// Returns 0 both for id 0 and for no match, so callers cannot tell them apart.
		return 0;
	}

	private int getReusedID(int nums, String object) {
		for (int n = 0; n < nums; n++) {
			// Id 0 is never offered for reuse.
			if (!(n == 0)) {
				if (!(cfg.getCustomConfig().get(object + "." + n) != null)) {
					return n;
				}
			}
		}
		return 0;
	}

	private boolean getCrops(BlockBreakEvent e) {
		if (!(e.getBlock().getType() == Material.CARROT 
				|| e.getBlock().getType() == Material.CROPS
				|| e.getBlock().getType() == Material.POTATO_ITEM 
				|| e.getBlock().getType().name().equals("POTATO")
				|| e.getBlock().getType().name().equals("BEETROOT")
				|| e.getBlock().getType().name().equalsIgnoreCase("BEETROOT_BLOCK")
				|| e.getBlock().getType() == Material.NETHER_WARTS 
				|| e.getBlock().getType().getId() == 115))
			return false;
		return true;
	}

	private boolean onExists(int nums, Location secound, String type) {
		int x, y, z;
		boolean value = false;
		Location first;
		for (int n = 0; n < nums; n++) {
			x = cfg.getCustomConfig().getInt(type + "." + n + ".X");
			y = cfg.getCustomConfig().getInt(type + "." + n + ".Y");
			z = cfg.getCustomConfig().getInt(type + "." + n + ".Z");
			first = new Location(Bukkit.getWorld("world"), x, y, z);
			// The scan does not stop at a match; true means at least one entry matched.
			if (first.equals(secound)) {
				value = true;
			}
		}
		return value;
	}

	private Inventory getInventory(BlockDispenseEvent e, Location b) {
		if (!Main.versionChecker(0.0, 10.9)) {
			// Air stops returnLoc from replanting. An unset link reads back as 0,0,0, taken to
			// mean no container, and the shulker is preferred over the chest.
			if (!returnLoc(e, b, Material.AIR).get(1).equals(new Location(Bukkit.getWorld("World"), 0, 0, 0))) {
				ShulkerBox shulker = ((ShulkerBox) returnLoc(e, b, Material.AIR).get(1).getBlock().getState());
				return shulker.getInventory();
			}
		}
		if (!returnLoc(e, b, Material.AIR).get(0).equals(new Location(Bukkit.getWorld("World"), 0, 0, 0))) {
			Chest chest = ((Chest) returnLoc(e, b, Material.AIR).get(0).getBlock().getState());
			return chest.getInventory();
		}
		return null;
	}

	private Inventory fixedStacking(Inventory i, String type) {
		if (!Main.versionChecker(0.0, 9.9)) {
			int amount = 0;
			for (ItemStack stack : i.getStorageContents()) {
				if (stack.getType().name().equalsIgnoreCase(type)) {
					amount = amount + stack.getAmount();
				}
				i.remove(Material.getMaterial(type));
				ItemStack is = new ItemStack(Material.getMaterial(type), amount);
				is.setItemMeta(stack.getItemMeta());
				i.addItem(is);
			}
			return i;
		}
		return i;
	}

	/**
	 * Reference item for tool matching: one stick whose display name is the given name.
	 */
	private ItemStack returnStickCheck(String name) {
		ItemStack i = new ItemStack(Material.STICK);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(name);
		i.setItemMeta(im);
		return i;
	}

	/*
	 * Gets the location of the given type linked to the dispenser at loc.
	 */
	private Location getLoc(Location loc, String type) {
		// Missing Linked keys read as 0, so an unlinked type returns 0,0,0, not null.
		int x, y, z, xC, yC, zC;
		Location first;
		int amountOf = cfg.getCustomConfig().getInt("AmountOfDispensers");
		for (int n = 0; n < amountOf; n++) {
			x = cfg.getCustomConfig().getInt("Dispenser." + n + ".X");
			y = cfg.getCustomConfig().getInt("Dispenser." + n + ".Y");
			z = cfg.getCustomConfig().getInt("Dispenser." + n + ".Z");
			first = new Location(Bukkit.getWorld("world"), x, y, z);
			if (first.equals(loc)) {
				xC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".X");
				yC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Y");
				zC = cfg.getCustomConfig().getInt("Dispenser." + n + ".Linked." + type + ".Z");
				return (new Location(Bukkit.getWorld("world"), xC, yC, zC));
			}
		}
		return null;
	}

	/*
	 * Returns the linked chest and shulker locations and, unless m is air,
	 * sets the crop block to m.
	 */
	private ArrayList<Location> returnLoc(BlockDispenseEvent e, Location b, Material m) {
		// Callers index this list, so the chest must stay first and the shulker second.
		ArrayList<Location> list = new ArrayList<Location>();
		list.add(getLoc(e.getBlock().getLocation(), "Chest"));
		list.add(getLoc(e.getBlock().getLocation(), "Shulker"));
		if (!m.equals(Material.AIR)) {
			b.getBlock().setType(m);
		}
		return list;
	}
}
