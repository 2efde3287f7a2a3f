/*
 * Awards JobsReborn Farmer rewards, taken from the plugin config, to a player. triggerJobsEvent
 * fires a zero-exp JobsExpGainEvent and keeps it in the static field. The listener pays only for
 * that exact event object, and only if Jobs is active and the player holds the Farmer job. Each
 * payout is half of the configured amount, and a boss bar is shown on Jobs 4.15.7 and later.
 */
package me.zalsazo.cropclick.api;

import com.gamingmesh.jobs.Jobs;
import com.gamingmesh.jobs.api.JobsExpGainEvent;
import com.gamingmesh.jobs.container.CurrencyType;
import com.gamingmesh.jobs.container.JobProgression;
import com.gamingmesh.jobs.container.JobsPlayer;
import com.gamingmesh.jobs.economy.BufferedPayment;

import java.util.HashMap;

import me.zalsazo.cropclick.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class CropJobsAPI implements Listener {
	
	final Plugin plugin = JavaPlugin.getPlugin(Main.class);
	final CropClickAPI cropAPI = new CropClickAPI();
	
	/**
	 * The gain fired by triggerJobsEvent, the only one onJobsGainExpEvent pays for; Jobs fires the
	 * same event for every other exp gain.
	 */
	static JobsExpGainEvent triggered;

	public void triggerJobsEvent(Player p) {
		if (cropAPI.jobsRebornActive()) {
			// Stored before callEvent because Bukkit runs handlers synchronously inside callEvent,
			// so the handler below can match this object by reference.
			triggered = new JobsExpGainEvent(p, Jobs.getJob("Farmer"), 0d);
			Bukkit.getServer().getPluginManager().callEvent(triggered);
		}
	}
	@EventHandler
	public void onJobsGainExpEvent(JobsExpGainEvent e){
		if (cropAPI.jobsRebornActive() && e == triggered) {
			JobsPlayer jPlayer = Jobs.getPlayerManager().getPlayerInfo(e.getPlayer().getName()).getJobsPlayer();
			if (jPlayer.isInJob(Jobs.getJob("Farmer"))) {
				JobProgression progress = jPlayer.getJobProgression(Jobs.getJob("Farmer"));
				// Each amount is its config value halved; for example, a Settings.Jobs.XP of 10
				// puts 5 under EXP.
				HashMap<CurrencyType, Double> map = new HashMap<CurrencyType, Double>() {
				{
				    put(CurrencyType.MONEY, plugin.getConfig().getDouble("Settings.Jobs.Money")/2d);
				    put(CurrencyType.POINTS, plugin.getConfig().getDouble("Settings.Jobs.Points")/2d);
					put(CurrencyType.EXP, plugin.getConfig().getDouble("Settings.Jobs.XP")/2d);
				}};
					Jobs.getEconomy().pay(new BufferedPayment(e.getPlayer(), map));
				jPlayer.addPoints(map.get(CurrencyType.POINTS));
				progress.addExperience(map.get(CurrencyType.EXP));
				if (showBossBar()) {
					// Doubling restores the full configured XP for display; an EXP of 5 is shown
					// as 10.
					Jobs.getBBManager().ShowJobProgression(jPlayer, progress, map.get(CurrencyType.EXP)*2);
				}
			}
		}
	}
    private boolean showBossBar(){
        // "4.15.7" gives 4.15 and 7, so the result is true, and "4.16.0" gives 4.16 > 4.15, also
        // true. The version string needs at least three dot-separated numeric parts to parse.
        String[] version = Bukkit.getPluginManager().getPlugin("Jobs").getDescription().getVersion().split("\\.");
        return (Double.parseDouble(version[0]+"."+version[1])==4.15 && Double.parseDouble(version[2])>=7) || Double.parseDouble(version[0]+"."+version[1])>4.15;
    }
}
