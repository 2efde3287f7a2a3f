/*
 * Checks a crop name and a whole-number amount, turns the name into its config key and saves the
 * amount under Crops-Value in the main config.
 */
package me.zalsazo.cropclick.commands;

import java.util.Arrays;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropLanguageAPI;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SetCommand {

    final Plugin plugin = JavaPlugin.getPlugin( Main.class );

    /**
     * Sets the value of the given crop.
     *
     * @param sender The sender of the command.
     * @param args   The given arguments.
     */

    public void set( CommandSender sender, String[] args ) {
        // The regex allows only digits, so the amount is never negative. The crop name must be one
        // of the listed lowercase words, matched with case.
        if ( args[ 2 ].matches( "\\d+" ) && Integer.parseInt( args[ 2 ] ) >= 0 && Arrays.asList( "wheat", "wheat-seeds", "beetroot", "beetroot-seeds", "carrot", "potato", "poison-potato", "netherwart", "sugarcane", "cactus" ).contains( args[ 1 ] ) ) {
            if ( !args[ 2 ].isEmpty() ) {
                String[] crop = args[ 1 ].split( "-" );

                // Each hyphen-separated part gets a capital first letter: poison-potato becomes
                // Poison-potato, then Poison-Potato.
                for ( String parts : crop )
                    args[ 1 ] = args[ 1 ].replace( parts, parts.substring( 0, 1 ).toUpperCase() + parts.substring( 1 ) );
                // This crop's key ends in -Percent, giving Crops-Value.Poison-Potato-Percent.
                if ( args[ 1 ].equals( "Poison-Potato" ) )
                    args[ 1 ] = args[ 1 ] + "-Percent";

                plugin.getConfig().set( "Crops-Value." + args[ 1 ], Integer.valueOf( args[ 2 ] ) );
                plugin.saveConfig();

                sender.sendMessage( CropLanguageAPI.COMMANDS.SET_SUCCESS.getMessage( args[ 1 ], args[ 2 ] ) );
            } else {
                sender.sendMessage( CropLanguageAPI.COMMANDS.SET_MISSING.getMessage() );
            }
        } else {
            sender.sendMessage( CropLanguageAPI.COMMANDS.SET_NEEDS_TO_BE.getMessage() );
        }
    }

}
