/*
 * Routes every /crop command to its handler. Each call reloads and saves the configs, looks up the
 * sender's permission for the first argument and stores it in a field, then picks a branch by the
 * number of arguments and compares the first argument against subcommand names. Each handler
 * object is built once with the manager and reused for every command. All branches read the same
 * permission field through onHasPermission.
 */
package me.zalsazo.cropclick.commands;

import java.util.Arrays;

import me.zalsazo.cropclick.api.CropClickAPI;
import me.zalsazo.cropclick.api.CropEventAPI;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.events.UpdateEvent;
import me.zalsazo.cropclick.gui.CropGuiLoader;
import me.zalsazo.cropclick.utills.ChangeItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class CropCommandManager implements CommandExecutor, Listener {

    final CropClickAPI cropAPI     = new CropClickAPI();
    final CropEventAPI eventAPI    = new CropEventAPI();
    final HelpCommand helpCmd          = new HelpCommand();
    final ToggleCommand toggleCmd      = new ToggleCommand();
    final TogglePluginCommand togglePluginCmd = new TogglePluginCommand();
    final ReloadCommand reloadCmd      = new ReloadCommand();
    final ResetCommand resetCmd        = new ResetCommand();
    final SetCommand setCmd            = new SetCommand();
    final AutoFarmCommands autoCmd       = new AutoFarmCommands();
    /**
     * The not-found message is fetched once, when the manager is built, so it keeps the text the
     * language file had at that moment.
     */
    final String subNotFound = CropLanguageAPI.COMMANDS.SUBCOMMAND_NOT_FOUND.getMessage();

    /**
     * Set on each command that has a first argument and read through onHasPermission. A command
     * with no arguments leaves it unchanged, but that case goes to the default branch, which does
     * not read it.
     */
    Boolean hasPermission;

    /**
     * Gets fired on the command to perform the given actions.
     *
     * @param sender The sender of the command.
     * @param cmd    The command.
     * @param commandLabel The command label.
     * @param args   The given arguments.
     * @return always true.
     */

    @Override
    public boolean onCommand( final CommandSender sender, final Command cmd, final String commandLabel, final String[] args ) {

        if ( cmd.getName().equalsIgnoreCase( "crop" ) ) {

            // p is the sender when it is a player, and null for the console or a command block,
            // which can run every subcommand that does not open a menu or give an item.
            Player p = sender instanceof Player ? ( Player ) sender : null;
            cropAPI.reloadAndSaveConfigs();
            // The permission key is the lowercased first argument, so /crop RELOAD is checked the
            // same as /crop reload.
            if ( args.length != 0 && args[ 0 ] != null )
                hasPermission = eventAPI.onHasPermission( sender, args[ 0 ].toLowerCase(), "command" );

            assert args.length == 0 || args[ 0 ] != null;

            // Arguments are counted first, so a name given the wrong number of arguments falls
            // into another case. For example, /crop set wheat has two arguments, reaches case 2
            // and gets the not-found message if the sender holds the set permission.
            switch ( args.length ) {
                case 1:
                    if ( args[ 0 ].equalsIgnoreCase( "reset" ) && onHasPermission() )
                        resetCmd.reset( sender );
                    if ( args[ 0 ].equalsIgnoreCase( "reload" ) && onHasPermission() )
                        reloadCmd.reload( sender );
                    if ( args[ 0 ].equalsIgnoreCase( "activate" ) && onHasPermission() )
                        togglePluginCmd.toggle( sender, "activated", true );
                    if ( args[ 0 ].equalsIgnoreCase( "deactivate" ) && onHasPermission() )
                        togglePluginCmd.toggle( sender, "deactivated", false );
                    if ( args[ 0 ].equalsIgnoreCase( "gui" ) && onHasPermission() )
                        new CropGuiLoader().onLoadMainInterface( p );
                    // Selector and linker each add a stick built by ChangeItem, labelled Selector
                    // or Linker, to the player's inventory.
                    if ( args[ 0 ].equalsIgnoreCase( "selector" ) && onHasPermission() )
                        p.getInventory().addItem( new ChangeItem( new ItemStack( Material.STICK ), "Selector", null ).getResult() );
                    if ( args[ 0 ].equalsIgnoreCase( "linker" ) && onHasPermission() )
                        p.getInventory().addItem( new ChangeItem( new ItemStack( Material.STICK ), "Linker", null ).getResult() );
                    if ( args[ 0 ].equalsIgnoreCase( "help" ) && onHasPermission() )
                        helpCmd.onCommandHelper( p );
                    // The sender's own UUID is found by matching its name against online players
                    // and taking the first match.
                    if ( args[ 0 ].equalsIgnoreCase( "toggle" ) && onHasPermission() )
                        toggleCmd.toggle( Bukkit.getOfflinePlayer( Bukkit.matchPlayer( sender.getName() ).get( 0 ).getUniqueId() ), sender );

                    // Only a name outside all nine gets the not-found message; a known name
                    // without permission gets none from this method.
                    if ( !args[ 0 ].equalsIgnoreCase( "reset" ) && !args[ 0 ].equalsIgnoreCase( "reload" ) && !args[ 0 ].equalsIgnoreCase( "activate" ) && !args[ 0 ].equalsIgnoreCase( "deactivate" ) && !args[ 0 ].equalsIgnoreCase( "gui" ) && !args[ 0 ].equalsIgnoreCase( "selector" ) && !args[ 0 ].equalsIgnoreCase( "linker" ) && !args[ 0 ].equalsIgnoreCase( "help" ) && !args[ 0 ].equalsIgnoreCase( "toggle" ) )
                        sender.sendMessage( subNotFound );
                    break;
                case 2:
                    if ( args[ 0 ].equalsIgnoreCase( "unlink" ) && onHasPermission() )
                        autoCmd.unlink( sender, args );
                    // The else is tied to this toggle check and its test excludes unlink, so a
                    // handled unlink sends no extra message. Here the second argument is read as a
                    // player name.
                    if ( args[ 0 ].equalsIgnoreCase( "toggle" ) && onHasPermission() )
                        toggleCmd.toggle( Bukkit.getOfflinePlayer( args[ 1 ] ), sender );
                    else if ( !args[ 0 ].equalsIgnoreCase( "unlink" ) && !args[ 0 ].equalsIgnoreCase( "toggle" ) && onHasPermission() )
                        sender.sendMessage( subNotFound );
                    break;
                case 3:
                    if ( args[ 0 ].equalsIgnoreCase( "set" ) && onHasPermission() )
                        setCmd.set( sender, args );
                    // The type must be one of four lowercase words, matched with case. /crop
                    // remove Chest 3 fails this test, and because the else excludes remove, no
                    // message is sent.
                    if ( args[ 0 ].equalsIgnoreCase( "remove" ) && onHasPermission() && Arrays.asList( "chest", "shulker", "crop", "dispenser" ).contains( args[ 1 ] ) )
                        autoCmd.remove( sender, args );
                    else if ( !args[ 0 ].equalsIgnoreCase( "set" ) && !args[ 0 ].equalsIgnoreCase( "remove" ) && onHasPermission() )
                        sender.sendMessage( subNotFound );
                    break;
                // /crop link 1 2 3 is rewritten to link chest 1 2 3, so args[2], args[3] and
                // args[4] hold the chest, crop and dispenser IDs where onLink reads them.
                case 4:
                    // The four-argument form of link is accepted only where versionChecker(0,
                    // 10.9) holds, and the five-argument form only where it does not. The short
                    // form has no container type, which is a chest, so link gets the long form.
                    if ( args[ 0 ].equalsIgnoreCase( "link" ) && UpdateEvent.versionChecker( 0D, 10.9 ) && onHasPermission() )
                        autoCmd.link( sender, new String[] { args[ 0 ], "chest", args[ 1 ], args[ 2 ], args[ 3 ] } );
                    else
                        sender.sendMessage( subNotFound );
                    break;
                case 5:
                    // The five arguments go on unchanged; link acts only when the second one is
                    // Chest or Shulker, ignoring case.
                    if ( args[ 0 ].equalsIgnoreCase( "link" ) && !UpdateEvent.versionChecker( 0D, 10.9 ) && onHasPermission() )
                        autoCmd.link( sender, args );
                    else
                        sender.sendMessage( subNotFound );
                    break;
                // Reached with no arguments or with more than five.
                default:
                    sender.sendMessage( subNotFound );
                    break;
            }
        }
        // Returning true even for unknown input keeps Bukkit from sending the command's usage
        // text.
        return true;
    }

    /**
     * Checks if player has permission.
     *
     * @return if player has permission.
     */

    private boolean onHasPermission() {
        // Boolean.TRUE.equals treats a null field as no permission instead of failing on unboxing.
        return Boolean.TRUE.equals( hasPermission );
    }
}
