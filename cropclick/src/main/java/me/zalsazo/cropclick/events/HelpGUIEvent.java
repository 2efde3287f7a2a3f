/*
 * Reads the clicked book's display name as a command: books that need no arguments are run at once
 * as the player, those that need arguments get a usage line instead, and selector and linker are
 * both run and explained.
 */
package me.zalsazo.cropclick.events;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Clicks in the help menu that HelpCommand opens: a book runs its command, or shows its usage.
 */
public class HelpGUIEvent implements Listener {

	@EventHandler
	public void onPickBookHelper(InventoryClickEvent e) {
		// The clicker is cast to Player before the title test, so the cast happens on every
		// inventory click the server fires.
		Player p = (Player) e.getWhoClicked();

		if (e.getView().getTitle().equals("CropClick Help Menu")) {

			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) {
				p.closeInventory();
				return;
			}
			// Cancelled only after the empty-slot check, so a book cannot be taken out of the
			// menu.
			e.setCancelled(true);

			if (e.getCurrentItem().hasItemMeta()) {
				p.closeInventory();
				// Example: a name of "/crop Reload" becomes cmd "crop reload" and subcommand
				// "reload".
				String cmd = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName().toLowerCase().replace("/", "")),
						subcommand = cmd.replace("crop ", "");

				if (!subcommand.equalsIgnoreCase("link") && !subcommand.equalsIgnoreCase("unlink")
						&& !subcommand.equalsIgnoreCase("remove") && !subcommand.equalsIgnoreCase("set") && !subcommand.equalsIgnoreCase("toggle")) {
					p.performCommand(cmd);
				}

				if (!subcommand.equalsIgnoreCase("activate") && !subcommand.equalsIgnoreCase("deactivate")
						&& !subcommand.equalsIgnoreCase("gui") && !subcommand.equalsIgnoreCase("reset")
						&& !subcommand.equalsIgnoreCase("help") && !subcommand.equalsIgnoreCase("reload")) {
					
					if (subcommand.equalsIgnoreCase("selector")) {
						p.sendMessage(ChatColor.GRAY + "Usage: Take the stick and punch a chest, dispenser and a crop to set their ids which you later link with /crop link.");
					} else if (subcommand.equalsIgnoreCase("linker")) {
						p.sendMessage(ChatColor.GRAY + "Usage: Take the stick and punch a chest, dispenser and a crop to link them together.");
					} else {
						// The second lore line of a HelpCommand book is its usage, which starts with "Usage:".
						p.sendMessage(e.getCurrentItem().getItemMeta().getLore().get(1));
					}
				}
			}
		}
	}
}
