/*
 * Builds the suggestions for the argument being typed, chosen by how many arguments there are and
 * by the first one; fixed name lists are filtered by the typed prefix, while ID slots get a single
 * angle-bracket placeholder.
 */
package me.zalsazo.cropclick.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Tab completion of /crop: subcommand names, then what each subcommand takes next.
 */
public class CommandAutoEvent implements TabCompleter {
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> result = new ArrayList<>();
		List<String> completing = new ArrayList<>();

		// The typed text is lowercased before the prefix test, so "Re" matches reload, remove and
		// reset, in that order after the final sort.
		if (args.length == 1) {
			result = Arrays.asList("activate", "deactivate", "reset", "set", "gui", "link", "selector", "linker",
					"remove", "unlink", "help", "reload", "toggle");

			for (String string : result) {

				if (string.startsWith(args[0].toLowerCase())) {
					completing.add(string);
				}
			}
		} else if (args.length == 2) {

			if (args[0].equalsIgnoreCase("set")) {
				result = Arrays.asList("wheat", "wheat-seeds", "beetroot", "beetroot-seeds", "carrot", "potato",
						"poison-potato", "netherwart");

				for (String string : result) {

					if (string.startsWith(args[1].toLowerCase())) {
						completing.add(string);
					}
				}
			} else if (args[0].equalsIgnoreCase("link")) {

				// When UpdateEvent.versionChecker(0, 10.9) is false, link takes a container type
				// first, so two more argument slots follow; these two names are offered whatever
				// was typed.
				if (!UpdateEvent.versionChecker(0, 10.9)) {
					completing =  Arrays.asList("Shulker", "Chest");
				} else {
					completing.add("<Chest[ID]>");
				}
			} else if (args[0].equalsIgnoreCase("unlink")) {
				completing.add("<Dispenser[ID]>");
			} else if (args[0].equalsIgnoreCase("remove")) {
				result =  Arrays.asList("dispenser", "crop", "chest");

				// The shulker entry is added only under the same version condition as the link
				// branch.
				if (!UpdateEvent.versionChecker(0, 10.9)) {
					result =  Arrays.asList("dispenser", "crop", "chest", "shulker");
				}

				for (String string : result) {

					if (string.startsWith(args[1].toLowerCase())) {
						completing.add(string);
					}
				}
			} else if (args[0].equalsIgnoreCase("toggle")) {

				// Here result is still the growable list made at the start, which is why add
				// works; a list from Arrays.asList would throw.
				for (OfflinePlayer player : Bukkit.getOfflinePlayers()) {
					result.add(player.getName());
				}

				for (String string : result) {

					// Player names keep their case; only the comparison ignores it.
					if (string.toLowerCase().startsWith(args[1].toLowerCase())) {
						completing.add(string);
					}
				}
			}
		} else if (args.length == 3) {
			if (args[0].equalsIgnoreCase("set")) {
				completing.add("0");
			} else if (args[0].equalsIgnoreCase("link")) {

				if (!UpdateEvent.versionChecker(0, 10.9)) {

					if (args[1].equalsIgnoreCase("Shulker")) {
						completing.add("<Shulker[ID]>");
					} else {
						completing.add("<Chest[ID]>");
					}
				} else {
					completing.add("<Crop[ID]>");
				}
			} else if (args[0].equalsIgnoreCase("remove")) {
				completing.add("<[ID]>");
			}
		} else if (args.length == 4) {

			if (args[0].equalsIgnoreCase("link")) {

				if (!UpdateEvent.versionChecker(0, 10.9)) {
					completing.add("<Crop[ID]>");
				} else {
					completing.add("<Dispenser[ID]>");
				}
			}
		} else if (args.length == 5) {

			if (args[0].equalsIgnoreCase("link")) {
				completing.add("<Dispenser[ID]>");
			}
		}
		// String natural order puts uppercase letters before lowercase, so player names starting
		// with a capital come before the rest.
		completing.sort(Comparator.naturalOrder());	
		return completing;
	}
}
