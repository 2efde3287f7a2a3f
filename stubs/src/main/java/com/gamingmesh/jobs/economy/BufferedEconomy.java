package com.gamingmesh.jobs.economy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gamingmesh.jobs.container.CurrencyType;

import org.bukkit.Bukkit;

import standin.server.StandInServer;

/** Stand-in of Jobs Reborn's API: pays players, keeping what each was paid in each currency. */
public class BufferedEconomy {
    private final Map<String, Double> totals = new HashMap<>();

    public synchronized void pay(BufferedPayment payment) {
        String name = payment.getOfflinePlayer().getName();
        List<String> parts = new ArrayList<>();
        for (Map.Entry<CurrencyType, Double> entry : payment.getPayments().entrySet()) {
            totals.merge(name + " " + entry.getKey(), entry.getValue(), Double::sum);
            parts.add(entry.getKey() + "=" + entry.getValue());
        }
        ((StandInServer) Bukkit.getServer()).show("[Jobs] pay " + name + " " + String.join(" ", parts));
    }

    /** What the player was paid in the currency, 0 when nothing. */
    public synchronized double getTotal(String player, CurrencyType currency) {
        return totals.getOrDefault(player + " " + currency, 0d);
    }
}
