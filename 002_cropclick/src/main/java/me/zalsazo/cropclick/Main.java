package me.zalsazo.cropclick;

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
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It sets up the config, the listeners, the crop command and the optional
 * addon hooks.
 */
public class Main extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        // When versionChecker(0, 6.9) returns true, nothing is registered. The plugin prints a
        // console message and disables itself.
        if (!UpdateEvent.versionChecker(0, 6.9)) {
            final int pluginId = 5160;
            new MetricsLite(this, pluginId);

            // Defaults must be written before loadEvents, because the addon checks there read
            // Settings.Addons.* from this config.
            getConfig().options().copyDefaults(true);
            saveConfig();

            loadEvents();
            loadCommands();

            if (getConfig().getBoolean("Activated-Update-Message-Console")) {
                UpdateEvent.updateChecker(Bukkit.getConsoleSender(), true);
            }

            new CropClickAPI().reloadAndSaveConfigs();
        } else {
            Bukkit.getConsoleSender().sendMessage(CropLanguageAPI.SYSTEM.MINECRAFT_VERSION_NOT_SUPPORTED.getMessage());
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onLoad() {
        // WorldGuard accepts custom flags only before it enables, so the cropclick flag is
        // registered here in onLoad rather than in onEnable.
        if (new CropClickAPI().worldGuardActive() && new CropClickAPI().worldEditActive()) {
            new CropGuardAPI().onRegisterFlag("cropclick");
        }
    }

    @Override
    public void onDisable() {
        // Configs are reloaded from disk before they are saved, so in-memory edits that were never
        // saved are dropped.
        new CropClickAPI().reloadAndSaveConfigs();
    }

    private void loadEvents() {
        if (new CropClickAPI().residenceActive()) {
            new CropResidenceAPI().onRegisterFlag("cropclick");
        }

        if (new CropClickAPI().jobsRebornActive()) {
            getServer().getPluginManager().registerEvents(new CropJobsAPI(), this);
        }

        if (new CropClickAPI().worldGuardActive() && new CropClickAPI().worldEditActive()) {
            getServer().getPluginManager().registerEvents(new CropGuardAPI(), this);
        }

        getServer().getPluginManager().registerEvents(new CropMainGui(), this);
        getServer().getPluginManager().registerEvents(new CropSettingsGui(), this);
        getServer().getPluginManager().registerEvents(new FarmCropEvent(), this);
        getServer().getPluginManager().registerEvents(new AutoFarmEvent(), this);
        getServer().getPluginManager().registerEvents(new LinkerEvent(), this);
        getServer().getPluginManager().registerEvents(new UpdateEvent(), this);
        getServer().getPluginManager().registerEvents(new HelpGUIEvent(), this);
        getServer().getPluginManager().registerEvents(new CropCommandManager(), this);

        // getCommand returns null if "crop" is not declared in plugin.yml, and this line would
        // then throw.
        getCommand("crop").setTabCompleter(new CommandAutoEvent());

        new SafeRunner().onRun();
    }

    private void loadCommands() {
        getCommand("crop").setExecutor(new CropCommandManager());
    }
}
