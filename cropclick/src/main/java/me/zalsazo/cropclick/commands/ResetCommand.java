package me.zalsazo.cropclick.commands;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.config.AutoConfigManager;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class ResetCommand {

    final Plugin plugin = JavaPlugin.getPlugin( Main.class );

    /**
     * Resets the plugin to the default config.
     *
     * @param sender The sender of the command.
     */

    public void reset( CommandSender sender ) {
        // Both files must be gone first, because saveDefaultConfig only writes a file that does
        // not exist; one that is already missing counts as gone. If a delete fails, only the
        // failure is sent.
        try {
            Files.deleteIfExists( new File( plugin.getDataFolder(), "config.yml" ).toPath() );
            Files.deleteIfExists( new File( plugin.getDataFolder(), "autofarm.yml" ).toPath() );
        } catch ( IOException e ) {
            sender.sendMessage( CropLanguageAPI.COMMANDS.RESET_FAILED.getMessage() );
            return;
        }

        plugin.saveDefaultConfig();
        new AutoConfigManager( (Main) plugin ).saveDefaultConfig();
        plugin.reloadConfig();
        sender.sendMessage( CropLanguageAPI.COMMANDS.RESET_SUCCESS.getMessage() );
    }
}
