package me.zalsazo.cropclick.commands;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.config.AutoConfigManager;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles the /crop link, unlink and remove subcommands, which edit the auto-farm config held by
 * AutoConfigManager.
 */
public class AutoFarmCommands {

    final Plugin plugin = JavaPlugin.getPlugin(Main.class);
    final AutoConfigManager cfg = new AutoConfigManager((Main) plugin);

    /**
     * Links the items with the dispenser.
     *
     * @param sender the sender of the command.
     * @param args   the given arguments from the command.
     */

    public void link(CommandSender sender, String[] args) {
        // The config is reloaded first so the checks and writes below start from the stored file.
        cfg.reloadConfig();

        // Only "chest" and "shulker", in any case, are handled, and any other value sends no
        // message. The capitalised name is passed on because onLink builds section names from it,
        // such as "Chests." and "Shulkers.".
        if (args[1].equalsIgnoreCase("Chest")) {
            onLink(sender, args, "Chest", "Crop");
        } else if (args[1].equalsIgnoreCase("Shulker")) {
            onLink(sender, args, "Shulker", "Crop");
        }
    }

    /**
     * Unlinks a dispenser from the items.
     *
     * @param sender the sender of the command.
     * @param args   the given arguments from the command.
     */

    public void unlink(CommandSender sender, String[] args) {
        cfg.reloadConfig();

        // For example, an argument of "3" checks "Dispenser.3.Linked". Setting that path to null
        // removes the whole Linked section, including both linked targets.
        if (args[1] == null || cfg.getConfig().get("Dispenser." + args[1] + ".Linked") == null) {
            sender.sendMessage(CropLanguageAPI.COMMANDS.LINK_DOES_NOT_EXIST.getMessage());
            return;
        }

        cfg.getConfig().set("Dispenser." + args[1] + ".Linked", null);
        cfg.saveConfig();
        sender.sendMessage(CropLanguageAPI.COMMANDS.UNLINKED_DISPENSER.getMessage());
    }

    /**
     * Removes the given auto farm item.
     *
     * @param sender the sender of the command.
     * @param args   the given arguments from the command.
     */

    public void remove(CommandSender sender, String[] args) {
        cfg.reloadConfig();

        // This capitalises the first letter, so "chest" becomes "Chest". The capitalised form is
        // also used in the messages.
        String originType = args[1].substring(0, 1).toUpperCase() + args[1].substring(1);
        String type       = originType;

        // Chests, crops and shulker boxes are stored under plural sections, while dispensers keep
        // the singular name. For example, "chest" uses section "Chests" and counter "AmountOfChests".
        if (!type.equals("Dispenser"))
            type = type + "s";

        if (cfg.getConfig().get(type + "." + args[2]) == null) {
            sender.sendMessage(CropLanguageAPI.COMMANDS.REMOVE_FAILED.getMessage(originType));
            return;
        }

        // The counter AmountOf<type>s is left as it is: it holds the next new ID, and the Selector
        // reuses the freed one.
        cfg.getConfig().set(type + "." + args[2], null);
        cfg.saveConfig();
        sender.sendMessage(CropLanguageAPI.COMMANDS.REMOVE_SUCCESS.getMessage(originType, args[2]));
    }

    /**
     * Checks if all arguments are correct for the given auto item type.
     *
     * @param sender     the sender of the command.
     * @param args       the given arguments from the command.
     * @param firstType  the first type of the item. ( Chest or Shulker )
     * @param secondType the second type, will always be Crop.
     */

    public void onLink(CommandSender sender, String[] args, String firstType, String secondType) {

        // args[2] is the chest or shulker ID, args[3] the crop ID and args[4] the dispenser ID.
        // The first missing one is reported and nothing is written.
        if (args[2].isEmpty() || cfg.getConfig().get(firstType + "s." + args[2]) == null) {
            sender.sendMessage(CropLanguageAPI.COMMANDS.LINKED_TYPE_DOES_NOT_EXIST.getMessage(firstType));
            return;
        }

        if (args[3].isEmpty() || cfg.getConfig().get(secondType + "s." + args[3]) == null) {
            sender.sendMessage(CropLanguageAPI.COMMANDS.LINKED_TYPE_DOES_NOT_EXIST.getMessage(secondType));
            return;
        }

        if (args[4].isEmpty() || cfg.getConfig().get("Dispenser." + args[4]) == null) {
            sender.sendMessage(CropLanguageAPI.COMMANDS.LINKED_TYPE_DOES_NOT_EXIST.getMessage("dispenser"));
            return;
        }

        // The coordinates and world are copied as values into "Dispenser.<id>.Linked.<Type>".
        // Later edits to the source entries do not change the link, and a missing coordinate is
        // stored as 0.
        cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + firstType + ".X", cfg.getConfig().getInt(firstType + "s." + args[2] + ".X"));
        cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + firstType + ".Y", cfg.getConfig().getInt(firstType + "s." + args[2] + ".Y"));
        cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + firstType + ".Z", cfg.getConfig().getInt(firstType + "s." + args[2] + ".Z"));
        cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + firstType + ".World", cfg.getConfig().getString(firstType + "s." + args[2] + ".World"));
        cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + secondType + ".X", cfg.getConfig().getInt(secondType + "s." + args[3] + ".X"));
        cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + secondType + ".Y", cfg.getConfig().getInt(secondType + "s." + args[3] + ".Y"));
        cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + secondType + ".Z", cfg.getConfig().getInt(secondType + "s." + args[3] + ".Z"));
        cfg.getConfig().set("Dispenser." + args[4] + ".Linked." + secondType + ".World", cfg.getConfig().getString(secondType + "s." + args[3] + ".World"));
        cfg.saveConfig();
        sender.sendMessage(CropLanguageAPI.COMMANDS.LINKED_DISPENSER.getMessage());
    }
}
