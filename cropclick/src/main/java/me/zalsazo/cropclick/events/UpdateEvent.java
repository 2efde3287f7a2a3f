package me.zalsazo.cropclick.events;

import java.util.List;

import me.zalsazo.cropclick.Main;
import me.zalsazo.cropclick.api.CropClickAPI;
import me.zalsazo.cropclick.api.CropLanguageAPI;
import me.zalsazo.cropclick.api.CropVersionAPI;
import me.zalsazo.cropclick.config.ToggleConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This event is used for checking whether a newer plugin version exists. It tells operators about it when they join.
 * - This event has the Interface: Listener.
 */
public class UpdateEvent implements Listener {

    final Plugin plugin = JavaPlugin.getPlugin(Main.class);
    final ToggleConfigManager toggleConfig = new ToggleConfigManager((Main) plugin);


    /**
     * Checks if the plugin is up to date.
     * @param sender this can be for both console or player.
     * @return Returns the update reason.
     */
    public static CropVersionAPI.UpdateReason updateChecker(CommandSender sender, boolean showChecking) {

        // No update check on versions up to 1.6; those return UNKNOWN_ERROR.
        if(!versionChecker(0, 6.9)) {

            CropVersionAPI.UpdateReason updateReason = new CropClickAPI().getLatestVersion().getReason();

            // The "checking" line is sent only when showChecking is true; the join handler passes
            // false and so skips it.
            if(showChecking && sender != null) {
                sender.sendMessage(CropLanguageAPI.SYSTEM.CHECKING_FOR_UPDATE.getMessage());
            }

            if(sender != null && updateReason.equals(CropVersionAPI.UpdateReason.COULD_NOT_CONNECT)) {
                sender.sendMessage(CropLanguageAPI.SYSTEM.COULD_NOT_CONNECT.getMessage());
            }

            // Running a version newer than the released one is reported the same way as being up
            // to date.
            if(sender != null
                    && (updateReason.equals(CropVersionAPI.UpdateReason.UP_TO_DATE)
                    || updateReason.equals(CropVersionAPI.UpdateReason.UNRELEASED_VERSION))) {
                sender.sendMessage(CropLanguageAPI.SYSTEM.NO_NEW_UPDATE.getMessage());
            }

            if(sender != null && updateReason.equals(CropVersionAPI.UpdateReason.NEW_UPDATE)) {
                sender.sendMessage(CropLanguageAPI.SYSTEM.NEW_UPDATE.getMessage());
            }

            return updateReason;
        }
        return CropVersionAPI.UpdateReason.UNKNOWN_ERROR;
    }

    /**
     * Checks if the users server version is within the arguments given.
     * @param low the lowest version allowed, but also compatible.
     * @param max the max version allowed, but also compatible.
     * @return Returns if the version is compatible.
     */
    public static boolean versionChecker(double low, double max) {
        double ver;
        // For example, "... (MC: 1.12.2)" becomes " 1.12.2" here, and then 12.2 below.
        // Double.parseDouble ignores the leading space.
        String version = Bukkit.getVersion().split("\\(")[1].replace("MC: ", " ").replace(")", "");
        // Checks if there is more than one dot in the version.
        if(countDots(version) > 1) {
            // Only the leading "1." goes, so " 1.11.2" gives 11.2.
            ver = Double.parseDouble(version.replaceFirst("1\\.", ""));
        }
        else {
            // Two-part versions keep only the minor number as a whole, for example " 1.8" gives 8
            // and " 1.10" gives 10.
            version = version.replace(" 1.", "");

            if(2 <= version.length()) {
                ver = Double.parseDouble(version.substring(0, 2));
            }
            else {
                ver = Double.parseDouble(version.substring(0, 1));
            }
        }

        // Both ends are inclusive, so callers pass bounds like 10.9 to mean "through 1.10.x".
        return ver >= low && max >= ver;
    }

    /**
     * Counts how many dots there are in a string.
     * @param s the string to count in.
     * @return Returns the amount of dots in the string.
     */
    private static int countDots(String s) {
        int amount = 0;

        for(int index = 0; index < s.length(); index++) {
            if(s.charAt(index) == '.') {
                amount++;
            }
        }

        return amount;
    }


    /**
     * Handles the PlayerJoinEvent.
     * 1. Registers new players that joins the first time into the activated players list.
     * 2. Checks if the player joining is an op, then it is allowed to see the update message.
     */
    @EventHandler
    public void onUpdateMessageAndRegisterPlayer(PlayerJoinEvent e) {
        // Add the player if it is in neither list. The lists are read from the file, which toggles
        // since the last join have changed.
        toggleConfig.reloadConfig();
        List<String> activeList = toggleConfig.getConfig().getStringList("Enabled");
        // Players are stored by UUID string. A player who is in neither list is enabled by
        // default, and a player in "Disabled" is left alone.
        List<String> disabledList = toggleConfig.getConfig().getStringList("Disabled");
        if(!disabledList.contains(e.getPlayer().getUniqueId().toString())
                && !activeList.contains(e.getPlayer().getUniqueId().toString())) {
            activeList.add(e.getPlayer().getUniqueId().toString());
            toggleConfig.getConfig().set("Enabled", activeList);
            toggleConfig.saveConfig();
        }

        // Only operators are told about updates, and only when "Activated-Update-Message-Player"
        // is true in the main config.
        if(e.getPlayer().isOp()
                && plugin.getConfig().getBoolean("Activated-Update-Message-Player")) {
            updateChecker(e.getPlayer(), false);
        }
    }

}
