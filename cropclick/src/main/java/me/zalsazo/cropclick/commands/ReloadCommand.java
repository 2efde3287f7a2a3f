package me.zalsazo.cropclick.commands;

import me.zalsazo.cropclick.api.CropClickAPI;
import me.zalsazo.cropclick.api.CropLanguageAPI;

import org.bukkit.command.CommandSender;

public class ReloadCommand {

    final CropClickAPI cropAPI = new CropClickAPI();

    /**
     * Reloads the configs.
     *
     * @param sender The sender of the command.
     */

    public void reload( CommandSender sender ) {
        // The configs are reloaded only and not saved. The /crop handler has already reloaded and
        // saved them before this runs.
        cropAPI.reloadConfigs();
        sender.sendMessage( CropLanguageAPI.COMMANDS.RELOAD.getMessage() );
    }
}
