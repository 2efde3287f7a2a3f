package me.zalsazo.cropclick.commands;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropLanguageAPI;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class TogglePluginCommand {

    final Plugin plugin = JavaPlugin.getPlugin( Main.class );

    /**
     * Toggles the plugin.
     *
     * @param sender The sender of the command.
     * @param type   The type of the toggle ( activated/deactivated ).
     * @param toggle The option for the toggle ( true/false )
     */
    public void toggle( CommandSender sender, String type, boolean toggle ) {

        // The config is written and saved only when the requested state differs. Asking for the
        // current state sends the failure message, and a missing "Activated" key reads as false.
        if ( plugin.getConfig().getBoolean( "Activated" ) != toggle ) {
            plugin.getConfig().set( "Activated", toggle );
            plugin.saveConfig();

            sender.sendMessage( CropLanguageAPI.COMMANDS.TOGGLE_PLUGIN_SUCCESS.getMessage( type ) );
        } else {
            sender.sendMessage( CropLanguageAPI.COMMANDS.TOGGLE_PLUGIN_FAILED.getMessage( type ) );
        }
    }
}
