/*
 * Fills one 54-slot inventory with a book for each subcommand, showing its description, usage and
 * permission, and opens it for the player. onCommandHelper calls addToHelp for every entry on each
 * use. addToHelp adds only a book that is not already in the inventory, so later calls reopen the
 * same contents.
 */
package me.zalsazo.cropclick.commands;

import java.util.Arrays;

import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.events.UpdateEvent;
import me.zalsazo.cropclick.utills.ChangeItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class HelpCommand {

    /**
     * Built once with this object and kept across calls, so every player who opens help sees this
     * same inventory.
     */
    final Inventory help = Bukkit.createInventory( null, 54, "CropClick Help Menu" );

    /**
     * Sends the sender the help inventory.
     *
     * @param p The player that needs to get the help inventory.
     */

    public void onCommandHelper( Player p ) {

        // addItem puts each new book in the first free slot, so this call order sets the layout:
        // activate in slot 0, deactivate in 1, and so on through help in slot 12.
        addToHelp( "activate", CropLanguageAPI.HELP.ACTIVATE.getMessage(), "/crop activate", "cropclick.activate" );
        addToHelp( "deactivate", CropLanguageAPI.HELP.DEACTIVATE.getMessage(), "/crop deactivate", "cropclick.deactivate" );
        addToHelp( "gui", CropLanguageAPI.HELP.GUI.getMessage(), "/crop gui", "cropclick.gui" );
        // The usage shown follows the same version test that makes CropCommandManager accept link
        // with three IDs, or with a type and three IDs.
        if ( UpdateEvent.versionChecker( 0D, 10.9 ) )
            addToHelp( "link", CropLanguageAPI.HELP.LINK.getMessage(), "/crop link <Chest[ID]> <Crop[ID]> <Dispenser[ID]>", "cropclick.link" );
        else
            addToHelp( "link", CropLanguageAPI.HELP.LINK.getMessage(), "/crop link <Chest/Shulker> <Chest[ID]/Shulker[ID]> <Crop[ID]> <Dispenser[ID]>", "cropclick.link" );
        addToHelp( "unlink", CropLanguageAPI.HELP.UNLINK.getMessage(), "/crop unlink <Dispenser[ID]>", "cropclick.unlink" );
        addToHelp( "remove", CropLanguageAPI.HELP.REMOVE.getMessage(), "/crop remove chest/dispenser/crop <ID>", "cropclick.remove" );
        addToHelp( "reset", CropLanguageAPI.HELP.RESET.getMessage(), "/crop reset", "cropclick.reset" );
        addToHelp( "reload", CropLanguageAPI.HELP.RELOAD.getMessage(), "/crop reload", "cropclick.reload" );
        addToHelp( "set", CropLanguageAPI.HELP.SET.getMessage(), "/crop set <Crop> <Amount>", "cropclick.set" );
        addToHelp( "selector", CropLanguageAPI.HELP.SELECTOR.getMessage(), "/crop selector", "cropclick.selector" );
        addToHelp( "toggle", CropLanguageAPI.HELP.TOGGLE.getMessage(), "/crop toggle/crop toggle <Player>", "cropclick.toggle/cropclick.toggle.other" );
        addToHelp( "linker", CropLanguageAPI.HELP.LINKER.getMessage(), "/crop linker", "cropclick.linker" );
        addToHelp( "help", CropLanguageAPI.HELP.HELP.getMessage(), "/crop help", "cropclick.help" );

        p.openInventory( help );
    }

    /**
     * Adds item to the help inventory.
     *
     * @param cmd   The command.
     * @param desc  The description of the command.
     * @param usage The usage for the command.
     * @param perms The permission required for the command.
     */

    public void addToHelp( String cmd, String desc, String usage, String perms ) {
        // The book's yellow name and three gray lore lines carry the command, description, usage
        // and permission.
        ItemStack item = new ChangeItem( new ItemStack( Material.BOOK ), ChatColor.YELLOW + "/crop " + cmd, Arrays.asList( ChatColor.GRAY + "Description: " + desc, ChatColor.GRAY + "Usage: " + usage, ChatColor.GRAY + "Permission: " + perms ) ).getResult();

        // The match covers name and lore, so a book whose text differs from one already stored is
        // added as a new entry.
        if ( !help.contains( item ) )
            help.addItem( item );
    }

}
