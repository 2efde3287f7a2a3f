/*
 * Bootstraps the plugin. On enable it checks the server version, merges default config values,
 * registers the listeners and the crop command, optionally reports updates to the console, and
 * reloads the config files; on an unsupported version it disables itself instead. Other classes
 * read the static instance set during enable through getPlugin. The location list it owns is
 * shared with the crop click listener.
 */
package me.zalsazo.cropclick;

import java.util.ArrayList;

import me.zalsazo.cropclick.api.CropClickAPI;
import me.zalsazo.cropclick.api.CropGuardAPI;
import me.zalsazo.cropclick.api.CropJobsAPI;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.api.CropResidenceAPI;
import me.zalsazo.cropclick.commands.CropCommandManager;
import me.zalsazo.cropclick.events.AutoFarmEvent;
import me.zalsazo.cropclick.events.CommandAutoEvent;
import me.zalsazo.cropclick.events.FarmCropEvent;
import me.zalsazo.cropclick.events.HelpGUIEvent;
import me.zalsazo.cropclick.events.LinkerEvent;
import me.zalsazo.cropclick.events.UpdateEvent;
import me.zalsazo.cropclick.gui.CropMainGui;
import me.zalsazo.cropclick.gui.CropSettingsGui;
import me.zalsazo.cropclick.utills.MetricsLite;
import me.zalsazo.cropclick.utills.SafeRunner;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    /**
     * Stays null until onEnable takes the supported path, and becomes null again after onDisable,
     * so getPlugin returns null outside that window.
     */
    private static Main plugin;

    /**
     * Shared list handed out by getTemporaryFix; the crop listener records clicked block locations
     * here and refuses to pay out for a location already in it.
     */
    private final ArrayList<Location> temporaryFix = new ArrayList<>();

    @Override
    public void onEnable() {
        // A false result from the version check is the path that starts the plugin; a true result
        // sends the unsupported-version message and disables it.
        if (!UpdateEvent.versionChecker(0.0, 6.9)) {
            // Must be set before loadEvents, because listeners such as the crop click listener
            // call getPlugin in their field initializers and would otherwise get null.
            plugin = this;

            new MetricsLite(this, 5160);
            // Fills in keys from the bundled default config that the saved file lacks, so the
            // later getBoolean and getInt reads find configured values.
            getConfig().options().copyDefaults(true);
            saveConfig();
            loadEvents();
            loadCommands();

            if (getConfig().getBoolean("Activated-Update-Message-Console"))
                UpdateEvent.updateChecker(Bukkit.getConsoleSender(), true);

            new CropClickAPI().reloadAndSaveConfigs();

        } else {
            Bukkit.getConsoleSender().sendMessage(CropLanguageAPI.SYSTEM.MINECRAFT_VERSION_NOT_SUPPORTED.getMessage());
            getServer().getPluginManager().disablePlugin(this);

        }
    }

    @Override
    public void onLoad() {
        // The region flag is registered at load time, which comes before any plugin's onEnable, so
        // it is in place before the region listener is registered.
        if (new CropClickAPI().worldGuardActive() && new CropClickAPI().worldEditActive())
            new CropGuardAPI().onRegisterFlag("cropclick");
    }

    @Override
    public void onDisable() {
        new CropClickAPI().reloadAndSaveConfigs();
        plugin = null;
    }

    private void loadEvents() {
        if (new CropClickAPI().residenceActive())
            new CropResidenceAPI().onRegisterFlag("cropclick");

        if (new CropClickAPI().jobsRebornActive())
            getServer().getPluginManager().registerEvents(new CropJobsAPI(), this);

        if (new CropClickAPI().worldGuardActive() && new CropClickAPI().worldEditActive())
            getServer().getPluginManager().registerEvents(new CropGuardAPI(), this);

        getServer().getPluginManager().registerEvents(new CropMainGui(), this);
        getServer().getPluginManager().registerEvents(new CropSettingsGui(), this);

        getServer().getPluginManager().registerEvents(new FarmCropEvent(), this);
        getServer().getPluginManager().registerEvents(new AutoFarmEvent(), this);
        getServer().getPluginManager().registerEvents(new LinkerEvent(), this);
        getServer().getPluginManager().registerEvents(new UpdateEvent(), this);
        getServer().getPluginManager().registerEvents(new HelpGUIEvent(), this);
        getServer().getPluginManager().registerEvents(new CropCommandManager(), this);

        // getCommand returns null if the crop command is not declared in the plugin descriptor, so
        // that declaration is a precondition here and in loadCommands.
        getCommand("crop").setTabCompleter(new CommandAutoEvent());

        new SafeRunner().onRun();
    }

    private void loadCommands() {
        getCommand("crop").setExecutor(new CropCommandManager());
    }

    public static Main getPlugin() {
        return plugin;
    }

    public ArrayList<Location> getTemporaryFix() {
        return temporaryFix;
    }

}
