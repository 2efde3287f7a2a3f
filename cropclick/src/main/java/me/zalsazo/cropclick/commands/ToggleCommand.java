package me.zalsazo.cropclick.commands;

import java.util.List;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.config.ToggleConfigManager;

import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps per-player toggles as UUID strings in the "Enabled" and "Disabled" lists of the toggle
 * config.
 */
public class ToggleCommand {

    final Plugin plugin              = JavaPlugin.getPlugin( Main.class );
    final ToggleConfigManager toggleConfig = new ToggleConfigManager( (Main) plugin );

    /**
     * Toggles the given player or the sender.
     *
     * @param player The player getting toggled.
     * @param sender The sender of the command.
     */

    public void toggle( OfflinePlayer player, CommandSender sender ) {
        // The lists are read from the file, which joins and the toggle menu change too.
        toggleConfig.reloadConfig();
        List<String> enabled  = toggleConfig.getConfig().getStringList( "Enabled" );
        List<String> disabled = toggleConfig.getConfig().getStringList( "Disabled" );

        // Only a player already in Disabled is enabled. Everyone else, including a player in
        // neither list, is disabled, so a first toggle disables.
        if ( disabled.contains( player.getUniqueId().toString() ) )
            sendToggleMessage( player, sender, true, ChatColor.GREEN + "enabled", enabled, disabled );
        else
            sendToggleMessage( player, sender, false, ChatColor.RED + "disabled", enabled, disabled );
    }

    /**
     * Checks if the sender toggles himself.
     *
     * @param player The player getting toggled.
     * @param sender The sender of the command.
     * @return If the sender is the player.
     */

    public boolean isSenderPlayer( OfflinePlayer player, CommandSender sender ) {
        // The resolved player is compared with the sender object, which chooses between the self
        // and other messages.
        return player.equals( sender );
    }

    /**
     * Sends to the sender the message of the toggle.
     *
     * @param player    The player getting toggled.
     * @param sender    The sender.
     * @param toggle         Which side we have to toggle.
     * @param option    The option.
     * @param enabled   The enabled list.
     * @param disabled  The disable list.
     */

    public void sendToggleMessage( OfflinePlayer player, CommandSender sender, boolean toggle, String option, List<String> enabled, List<String> disabled ) {
        boolean isSenderPlayer = isSenderPlayer( player, sender );
        onToggle( toggle, player, enabled, disabled );

        if ( isSenderPlayer )
            sender.sendMessage( CropLanguageAPI.COMMANDS.TOGGLE_YOURSELF.getMessage( option ) );
        else
            sender.sendMessage( CropLanguageAPI.COMMANDS.TOGGLE_OTHER.getMessage( option, player.getName() ) );
    }

    /**
     * Toggles the given side
     *
     * @param toggle         What we have to Set.
     * @param player    The player getting toggled.
     * @param enabledList  The enabled list.
     * @param disabledList The disabled list.
     */

    public void onToggle( boolean toggle, OfflinePlayer player, List<String> enabledList, List<String> disabledList ) {

        if ( toggle ) {
            // remove drops only the first matching entry. The player is then added to the other
            // list.
            disabledList.remove( player.getUniqueId().toString() );
            enabledList.add( player.getUniqueId().toString() );
        } else {
            enabledList.remove( player.getUniqueId().toString() );
            disabledList.add( player.getUniqueId().toString() );
        }

        // Both lists are written back and saved on every toggle, even when only one of them
        // changed.
        toggleConfig.getConfig().set( "Enabled", enabledList );
        toggleConfig.getConfig().set( "Disabled", disabledList );
        toggleConfig.saveConfig();

    }

}
