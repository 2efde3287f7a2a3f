/*
 * Handles the /crop command. On each call it reloads and saves the plugin config, checks whether
 * the sender may use the command at all, and then picks a handler by argument count and first
 * word. Each subcommand also asks eventAPI.onHasPermission, and only a Boolean.TRUE result lets it
 * run. Handlers edit one of two stores: the plugin config (crop values, toggles, activation) or
 * the AutoConfigManager file in cfg (chest, crop, shulker and dispenser entries and their links).
 * The helpMenu field is filled by onCommandHelper on each help call and kept between calls.
 */
package me.zalsazo.cropclick.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropEventAPI;
import me.zalsazo.cropclick.config.AutoConfigManager;
import me.zalsazo.cropclick.events.UpdateEvent;
import me.zalsazo.cropclick.gui.LoadGuiInterface;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropCommand implements CommandExecutor, Listener {
	/**
	 * Shared by every help call; onCommandHelper adds a page only when an equal page is not
	 * already inside, so repeated help calls do not stack duplicates in the 54 slots.
	 */
	Inventory helpMenu = Bukkit.createInventory(null, 54, ChatColor.YELLOW + "CropClick Help Menu");
	Plugin plugin = JavaPlugin.getPlugin(Main.class);
	/**
	 * Separate store for placed blocks, keyed as Chests.<id>, Crops.<id>, Shulkers.<id> and
	 * Dispenser.<id>, as read and written by saveData, onUnlinkCmd and the remove path.
	 */
	AutoConfigManager cfg = new AutoConfigManager((Main)plugin);
	CropEventAPI eventAPI = new CropEventAPI();

	@SuppressWarnings({ "deprecation", "unused" })
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args){

		// Every path returns true, so Bukkit never shows the command's registered usage text; all
		// feedback is sent from here.
		if(cmd.getName().equalsIgnoreCase("crop")) {
			// Reloading first picks up edits made to the file on disk before any handler reads
			// values; the save then writes that state back.
			plugin.reloadConfig();
			plugin.saveConfig();

			// Access is refused only when both checks fail: the sender holds none of the nodes in
			// permissionCheck, and the Settings.Permissions.Active list holds all 14 nodes named
			// in permissionsActive. If any one node is missing from that list, every sender gets
			// through this gate.
			if(!permissionCheck(sender) && !permissionsActive()) {
				sender.sendMessage(ChatColor.RED + "You need to have the permission cropclick.* or another kind of cropclick permission or be op to use this command.");
			} else {
				try {
					// Argument count is tested before the first word. Counts of 1 or above 5 get
					// the help hint on an unknown word, but an unmatched word with 2 to 5
					// arguments gets no reply.
					if (args.length == 5) {

						// The five-argument link form carries the container type (chest or
						// shulker) in args[1] and is only used when versionChecker(0, 11.9)
						// returns false.
						if (!UpdateEvent.versionChecker(0, 11.9) && args[0].equalsIgnoreCase("link")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "link", "command");

							if (Boolean.TRUE.equals(b)) {
								onLinkCmd(sender, args);
							}
						}
					} else if (args.length == 4) {

						if (UpdateEvent.versionChecker(0, 11.9) && args[0].equalsIgnoreCase("link")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "link", "command");

							if (Boolean.TRUE.equals(b)) {
								// The four-argument form has no container type, so "chest" is
								// inserted at index 1. For example, /crop link 3 7 2 becomes
								// {link, chest, 3, 7, 2}, and saveData then reads the chest, crop
								// and dispenser IDs from args[2], args[3] and args[4], just as in
								// the five-argument form.
								saveData(sender, new String[] {args[0], "chest", args[1], args[2], args[3]}, "Chest", "Crop", "Link");
							}
						}
					} else if (args.length == 3) {

						if (args[0].equalsIgnoreCase("set")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "set", "command");

							if (Boolean.TRUE.equals(b)) {
								onSetCmd(sender, args);
							}
						} else if (args[0].equalsIgnoreCase("remove")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "remove", "command");
							// contains is case-sensitive, unlike the equalsIgnoreCase test on
							// args[0], so /crop remove Chest 4 does nothing and sends no message.
							List<String> types = Arrays.asList("chest", "shulker", "crop", "dispenser");

							if (Boolean.TRUE.equals(b)) {

								if (types.contains(args[1])) {
									saveData(sender, args, args[1], args[1], "Remove");
								}
							}
						}
					} else if (args.length == 2) {

						if (args[0].equalsIgnoreCase("unlink")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "unlink", "command");

							if (Boolean.TRUE.equals(b)) {
								onUnlinkCmd(sender, args);
							}
						} else if (args[0].equalsIgnoreCase("toggle")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "toggle.other", "command");

							if (Boolean.TRUE.equals(b)) {
								// The target is looked up by name, so it may be a player who is
								// not online; onToggle only uses its name.
								onToggle(sender, Bukkit.getOfflinePlayer(args[1]));
							}
						}
					} else if (args.length == 1) {

						if (args[0].equalsIgnoreCase("reset")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "reset", "command");

							if (Boolean.TRUE.equals(b)) {
								onResetCmd(sender, plugin);
							}
						} else if (args[0].equalsIgnoreCase("reload")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "reload", "command");

							if (Boolean.TRUE.equals(b)) {
								onReloadCmd(sender, plugin);
							}
						} else if (args[0].equalsIgnoreCase("activate")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "activate", "command");

							if (Boolean.TRUE.equals(b)) {
								onActivateCmd(sender, plugin);
							}
						} else if (args[0].equalsIgnoreCase("deactivate")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "deactivate", "command");

							if (Boolean.TRUE.equals(b)) {
								onDeactivateCmd(sender, plugin);
							}
						} else if (args[0].equalsIgnoreCase("gui")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "gui", "command");

							if (Boolean.TRUE.equals(b)) {
								new LoadGuiInterface().onLoadMainInterface((Player) sender);
							}
						} else if (args[0].equalsIgnoreCase("selector")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "selector", "command");

							if (Boolean.TRUE.equals(b)) {
								returnItem(sender, "Selector");
							}
						} else if (args[0].equalsIgnoreCase("linker")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "linker", "command");

							if (Boolean.TRUE.equals(b)) {
								returnItem(sender, "Linker");
							}
						} else if (args[0].equalsIgnoreCase("help")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "help", "command");
							// The menu is filled before the permission result is checked, so its
							// pages are added even when the sender is then refused.
							onCommandHelper();

							if (Boolean.TRUE.equals(b)) {
								((Player) sender).openInventory(helpMenu);
							}
						} else if (args[0].equalsIgnoreCase("toggle")) {
							Boolean b = eventAPI.onHasPermission((Player) sender, "toggle", "command");

							if (Boolean.TRUE.equals(b)) {
								onToggle(sender, (Player) sender);
							}
						} else {
							sender.sendMessage(ChatColor.GRAY + "Type /crop help if you need help.");
						}
					} else {
						sender.sendMessage(ChatColor.GRAY + "Type /crop help if you need help.");
					}
				}catch (Exception e){
					sender.sendMessage(ChatColor.RED + "You need the right format.");
				}
			}
		}
			return true;
	}

	/**
	 * Moves a player name between the Settings.Toggle.Enabled and Disabled lists and saves. Any
	 * name not found in Enabled is treated as disabled and moved into Enabled; remove on an absent
	 * name changes nothing. For example, a name in neither list ends up in Enabled, and a second
	 * toggle moves it to Disabled.
	 */
	private void onToggle(CommandSender sender, OfflinePlayer player) {
		List<String> enabled = plugin.getConfig().getStringList("Settings.Toggle.Enabled");
		List<String> disabled = plugin.getConfig().getStringList("Settings.Toggle.Disabled");

		if (enabled.contains(player.getName())) {
			enabled.remove(player.getName());
			disabled.add(player.getName());
			plugin.getConfig().set("Settings.Toggle.Enabled", enabled);
			plugin.getConfig().set("Settings.Toggle.Disabled", disabled);
			plugin.saveConfig();

			// Comparing names picks the message. "yourself" is used when the sender toggles their
			// own name, and the target's name is used otherwise.
			if (sender.getName().equals(player.getName())) {
				sender.sendMessage(ChatColor.GRAY + "You have " + ChatColor.RED + "disabled" + ChatColor.GRAY + " the plugin for yourself.");
			}
			if (!sender.getName().equals(player.getName())) {
				sender.sendMessage(ChatColor.GRAY + "You have " + ChatColor.RED + "disabled" + ChatColor.GRAY + " the plugin for " + player.getName() + ".");
			}
		} else {
			disabled.remove(player.getName());
			enabled.add(player.getName());
			plugin.getConfig().set("Settings.Toggle.Enabled", enabled);
			plugin.getConfig().set("Settings.Toggle.Disabled", disabled);
			plugin.saveConfig();

			if (sender.getName().equals(player.getName())) {
				sender.sendMessage(ChatColor.GRAY + "You have " + ChatColor.GREEN + "enabled" + ChatColor.GRAY + " the plugin for " + "yourself.");
			}
			if (!sender.getName().equals(player.getName())) {
				sender.sendMessage(ChatColor.GRAY + "You have " + ChatColor.GREEN + "enabled" + ChatColor.GRAY + " the plugin for " + player.getName() + ".");
			}
		}
	}

	private void onDeactivateCmd(CommandSender sender, Plugin plugin) {

		// getBoolean returns false for a missing Activated key, so in that case deactivate reports
		// that the plugin is already deactivated and changes nothing.
		if (plugin.getConfig().getBoolean("Activated")) {
			plugin.getConfig().set("Activated", false);
			plugin.saveConfig();
			sender.sendMessage(ChatColor.GRAY + "You have deactivated the plugin.");
		} else {
			sender.sendMessage(ChatColor.RED + "The plugin is already deactivated.");
		}
	}

	private void onActivateCmd(CommandSender sender, Plugin plugin) {

		if (!plugin.getConfig().getBoolean("Activated")) {
			plugin.getConfig().set("Activated", true);
			plugin.saveConfig();
			sender.sendMessage(ChatColor.GRAY + "You have activated the plugin.");
		} else {
			sender.sendMessage(ChatColor.RED + "The plugin is already activated.");
		}
	}

	/**
	 * Reloads both stores from disk without saving, so in-memory changes that were never saved are
	 * discarded.
	 */
	private void onReloadCmd(CommandSender sender, Plugin plugin) {
		plugin.reloadConfig();
		cfg.reloadConfig();
		sender.sendMessage(ChatColor.GRAY + "You have just reloaded the plugin.");
	}

	private void onResetCmd(CommandSender sender, Plugin plugin) {
		// Keys and values are paired by index: 23 keys and 23 values. For example, index 20 pairs
		// Settings.Can-Left-Click with false, and index 22 pairs Settings.Mode with "CropClick".
		// Adding a key needs a value at the same position. Keys not listed here, such as the
		// toggle and permission lists, are left untouched.
		List<String> key = Arrays.asList("Crops-Value.Wheat", "Crops-Value.Wheat-Seeds", "Crops-Value.Beetroot",
				"Crops-Value.Beetroot-Seeds", "Crops-Value.Carrot","Crops-Value.Potato", "Crops-Value.Poison-Potato-Percent",
				"Crops-Value.Netherwart", "Activated", "Activated-Update-Message-Player", "Activated-Update-Message-Console",
				"Activated-Dispenser", "Activated-Crops.Wheat", "Activated-Crops.Wheat-Seeds", "Activated-Crops.Beetroot",
				"Activated-Crops.Beetroot-Seeds", "Activated-Crops.Carrot", "Activated-Crops.Potato",
				"Activated-Crops.Poison-Potato-Percent", "Settings.Can-Right-Click", "Settings.Can-Left-Click",
				"Settings.Can-Jump-On", "Settings.Mode");
		List<Object> value = Arrays.asList(1, 2, 1, 2, 4, 4, 33, 4, true, true, true, true, true, true, true, true, true,
				true, true, true, false, true, "CropClick");

		// The loop is bounded by value.size(), so value must never be longer than key, or key.get
		// would throw.
		for (int i = 0; i < value.size(); i++) {
			plugin.getConfig().set(key.get(i), value.get(i));
		}
		plugin.saveConfig();
		sender.sendMessage(ChatColor.GRAY + "You have reset to the default settings.");
	}

	private void onUnlinkCmd(CommandSender sender, String[] args) {

		// args[1] is the dispenser ID; setting Linked to null removes the whole linked chest/crop
		// subsection in one step.
		if (cfg.getConfig().get("Dispenser." + args[1] + ".Linked") != null) {
			cfg.getConfig().set("Dispenser." + args[1] + ".Linked", null);
			cfg.saveConfig();
			sender.sendMessage(ChatColor.GRAY + "You have successfully unlinked the dispenser.");
		} else {
			sender.sendMessage(ChatColor.RED + "You can not unlink this dispenser because it is already unliked.");
		}
	}

	private void onSetCmd(CommandSender sender, String[] args) {

		// Integer.valueOf throws on non-numeric input, which falls through to the format message
		// in onCommand. The check only stops negative numbers, so 0 is accepted.
		if (Integer.valueOf(args[2]) < 0) {
			sender.sendMessage(ChatColor.GRAY + "You can not set it as a negative number.");
		} else {
			// These names must be typed in lowercase; saveData turns them into the capitalised
			// config keys.
			List<String> types = Arrays.asList("wheat", "wheat-seeds", "beetroot", "beetroot-seeds", "carrot", "potato",
					"poison-potato", "netherwart");

			if (types.contains(args[1])) {
				saveData(sender, args, args[1], args[2], "Set");
			}
		}
	}

	/**
	 * Only chest and shulker are accepted, ignoring case; any other type in args[1] is silently
	 * ignored.
	 */
	private void onLinkCmd(CommandSender sender, String[] args) {

		if (args[1].equalsIgnoreCase("Chest")) {
			saveData(sender, args, "Chest", "Crop", "Link");
		} else if (args[1].equalsIgnoreCase("Shulker")) {
			saveData(sender, args, "Shulker", "Crop", "Link");
		}
	}
	/**
	 * Gives a plain stick whose display name is the only mark that sets it apart. The map of
	 * leftovers returned by addItem is not used, so a full inventory receives nothing.
	 */
	private void returnItem(CommandSender sender, String name) {
		Player p = (Player)sender;
		ItemStack is = new ItemStack(Material.STICK);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		is.setItemMeta(im);
		p.getInventory().addItem(is);
	}

	/**
	 * Three modes, chosen by type. Link copies coordinates into a dispenser entry, Set writes a
	 * crop value to the plugin config, and Remove deletes an entry from cfg.
	 */
	private void saveData(CommandSender sender, String[] args, String l1, String l2, String type) {

		if (type.equals("Link")) {

			if (!args[2].isEmpty()) {

				// Sections are looked up by adding "s" to the label, such as Chests.<id> or
				// Crops.<id>. The dispenser section is looked up under the singular name
				// Dispenser.
				if (cfg.getConfig().get(l1 + "s." + args[2]) != null) {

					if (!args[3].isEmpty()) {

						if (cfg.getConfig().get(l2 + "s." + args[3]) != null) {

							if (!args[4].isEmpty()) {

								if (cfg.getConfig().get("Dispenser." + args[4]) != null) {
									// getInt returns 0 for a missing coordinate. For example, with
									// l1 "Chest", args[2] "3" and args[4] "2", the value of
									// Chests.3.X is copied to Dispenser.2.Linked.Chest.X.
									cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".X", cfg.getConfig().getInt(l1 + "s." + args[2] + ".X"));
									cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".Y", cfg.getConfig().getInt(l1 + "s." + args[2] + ".Y"));
									cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + l1 + ".Z", cfg.getConfig().getInt(l1 + "s." + args[2] + ".Z"));
									cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".X", cfg.getConfig().getInt(l2 + "s." + args[3] + ".X"));
									cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".Y", cfg.getConfig().getInt(l2 + "s." + args[3] + ".Y"));
									cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + l2 + ".Z", cfg.getConfig().getInt(l2 + "s." + args[3] + ".Z"));
									cfg.saveConfig();
									sender.sendMessage(ChatColor.GRAY + "You have successfully linked the dispenser.");
								} else {
									sender.sendMessage(ChatColor.RED + "The dispenser does not exist.");
								}
							} else {
								sender.sendMessage(ChatColor.RED + "The dispenser does not exist.");
							}
						} else {
							sender.sendMessage(ChatColor.RED + "The " + l2 + " does not exist.");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "The " + l2 + " does not exist.");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "The " + l1 + " does not exist.");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "The " + l1 + " does not exist.");
			}
		} else if (type.equals("Set")) {

			if (!args[2].isEmpty()) {
				// Each hyphen-separated part gets a capital first letter. For example,
				// "wheat-seeds" splits into wheat and seeds and becomes "Wheat-Seeds", which
				// matches the Crops-Value keys used by onResetCmd. String.replace changes every
				// occurrence of each part.
				List<String> crop = Arrays.asList(args[1].split("-"));

				for (String parts : crop) {
					args[1] = args[1].replace(parts, parts.substring(0, 1).toUpperCase() + parts.substring(1, parts.length()));
				}

				// The key for the poison potato value has the extra suffix
				// Crops-Value.Poison-Potato-Percent, so it is appended here.
				if (args[1].equals("Poison-Potato")) {
					args[1] += "-Percent";
				}
				plugin.getConfig().set("Crops-Value." + args[1], Integer.valueOf(args[2]));
				plugin.saveConfig();
				sender.sendMessage(ChatColor.GRAY + "You have set the " + ChatColor.YELLOW + args[1] + ChatColor.GRAY + " drop value to " + ChatColor.YELLOW +  args[2]);
			} else {
				sender.sendMessage(ChatColor.RED + "Missing value.");
			}
		} else if (type.equals("Remove")) {
			// Only the first letter is capitalised: "chest" becomes "Chest" and "dispenser"
			// becomes "Dispenser".
			l1 = l1.replace(l1, l1.substring(0, 1).toUpperCase() + l1.substring(1, l1.length()));
			l2 = l1 + "s";

			// Chest, Crop and Shulker are stored under plural sections, while Dispenser stays
			// singular. This matches the paths used by the link code.
			if (l1.equals("Chest") || l1.equals("Crop") || l1.equals("Shulker")) {
				l1 = l2;
			}

			// For example, /crop remove chest 5 checks and clears Chests.5, and /crop remove
			// dispenser 2 checks and clears Dispenser.2.
			if (cfg.getConfig().get(l1 + "." + args[2]) != null) {
				cfg.getConfig().set(l1 + "." + args[2], null);
				cfg.saveConfig();
				sender.sendMessage(ChatColor.GRAY + "You just removed the " + l1 + " " + ChatColor.YELLOW + args[2]);
			} else {

				// The trailing "s" is dropped only so the message reads "The Chest"; the singular
				// "Dispenser" is left as it is.
				if (l1.endsWith("s")) {
					l1 = l1.substring(0, l1.length()-1);
				}
				sender.sendMessage(ChatColor.GRAY + "The " + l1 + " you tried to remove does not exist.");
			}
		}
	}

	/**
	 * Returns true if the sender holds any one of the listed nodes. Nodes that are not in this
	 * list, such as cropclick.toggle, do not count toward passing the first gate in onCommand.
	 */
	private boolean permissionCheck(CommandSender sender) {

		if (!sender.hasPermission("cropclick.*") && !sender.hasPermission("cropclick.activate")
				&& !sender.hasPermission("cropclick.deactivate") && !sender.hasPermission("cropclick.gui")
				&& !sender.hasPermission("cropclick.link") && !sender.hasPermission("cropclick.unlink")
				&& !sender.hasPermission("cropclick.remove") && !sender.hasPermission("cropclick.reload")
				&& !sender.hasPermission("cropclick.reset") && !sender.hasPermission("cropclick.set")
				&& !sender.hasPermission("cropclick.wand") && !sender.hasPermission("cropclick.help")) {
			return false;
		}
		return true;
	}

	/**
	 * Returns false only when the config list contains every one of the 14 nodes, including both
	 * toggle nodes. An empty or partial list makes this return true.
	 */
	private boolean permissionsActive() {
		List<String> permissions = plugin.getConfig().getStringList("Settings.Permissions.Active");

		if (permissions.contains("cropclick.*") && permissions.contains("cropclick.activate")
				&& permissions.contains("cropclick.deactivate") && permissions.contains("cropclick.gui")
				&& permissions.contains("cropclick.link") && permissions.contains("cropclick.unlink")
				&& permissions.contains("cropclick.remove") && permissions.contains("cropclick.reload")
				&& permissions.contains("cropclick.reset") && permissions.contains("cropclick.set")
				&& permissions.contains("cropclick.wand") && permissions.contains("cropclick.help")
				&& permissions.contains("cropclick.toggle") && permissions.contains("cropclick.toggle.other")) {
			return false;
		}
		return true;
	}
	
	/**
	 * Builds one book page per command from four parallel lists that are matched by index, 13
	 * entries each. Keeping the lists in the same order keeps the names, descriptions, usages and
	 * permissions matched.
	 */
	public void onCommandHelper() {
		ItemStack book = new ItemStack(Material.BOOK);
		List<String> list = Arrays.asList("activate", "deactivate", "gui", "link", "unlink", "remove", "reset", "reload", "set",
				"selector", "toggle", "linker", "help"), desc = Arrays.asList("Activates the plugin.", "Deactivates the plugin.",
				"Opens a gui where you can change settings of the plugin.", "Makes so you can link a dispenser,crop and chest to make it use the autofarm function.",
				"Unlinks the dispenser.", "Remove the chest/crop/dispenser from the config.", "Resets all settings to default.", "Reloads the plugin.",
				"Manually set the crops value with this command.", "Gives you a wand that you can use to link the chest, the dispenser and the crop.",
				"Command to enable/disable the plugin for a player.", "Gives you a wand that you can use to select and link the chest, the dispenser and the crop.",
				"Shows you this list of all possible commands for the Plugin."), usage = Arrays.asList("/crop activate", "/crop deactivate", "/crop gui", "/crop link",
				"/crop unlink <Dispenser[ID]>", "/crop remove chest/dispenser/crop <ID>", "/crop reset", "/crop reload", "/crop set <Crop> <Amount>",
				"/crop selector", "/crop toggle <Player>", "/crop linker", "/crop help"), 
				perms = Arrays.asList("cropclick.activate", "cropclick.deactivate", "cropclick.gui", "cropclick.link", 
						"cropclick.unlink", "cropclick.remove", "cropclick.reset", "cropclick.reload", "cropclick.set", "cropclick.selector",
						"cropclick.toggle/cropclick.toggle.other", "cropclick.linker", "cropclick.help");

		// Slot 3 is the link usage; it changes depending on whether the version check expects the
		// container type argument. Arrays.asList allows set, though it does not allow adding or
		// removing entries.
		if (!UpdateEvent.versionChecker(0, 10.9)) {
			usage.set(3,  "/crop link <Chest/Shulker> <Chest[ID]/Shulker[ID]> <Crop[ID]> <Dispenser[ID]>");
		} else {
			usage.set(3, "/crop link <Chest[ID]> <Crop[ID]> <Dispenser[ID]>");
		}

		for (int i = 0; i < list.size(); i++) {
			String index = "crop " + list.get(i).replace("]", "").replace("[", "");
			// A single ItemStack is reused: its meta is overwritten on each pass before the
			// contains test, so each test is made against the current command's page.
			ItemMeta bookMeta = book.getItemMeta();
			ArrayList<String> booklore = new ArrayList<>();
			bookMeta.setDisplayName(ChatColor.YELLOW + "/" + index);
			booklore.add(ChatColor.GRAY + "Description: " + desc.get(i));
			booklore.add(ChatColor.GRAY + "Command: " + usage.get(i));
			booklore.add(ChatColor.GRAY + "Permission: " + perms.get(i));
			bookMeta.setLore(booklore);
			book.setItemMeta(bookMeta);

			if (!helpMenu.contains(book)) {
				helpMenu.addItem(book);
			}
		}
	}
}
