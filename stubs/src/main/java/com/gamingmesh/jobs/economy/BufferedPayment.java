package com.gamingmesh.jobs.economy;

import java.util.EnumMap;
import java.util.Map;

import com.gamingmesh.jobs.container.CurrencyType;

import org.bukkit.OfflinePlayer;

/** Stand-in of Jobs Reborn's API: amounts to pay a player. */
public class BufferedPayment {
    private final OfflinePlayer offlinePlayer;
    private final Map<CurrencyType, Double> payments = new EnumMap<>(CurrencyType.class);

    public BufferedPayment(OfflinePlayer offlinePlayer, Map<CurrencyType, Double> payments) {
        this.offlinePlayer = offlinePlayer;
        this.payments.putAll(payments);
    }

    public OfflinePlayer getOfflinePlayer() {
        return offlinePlayer;
    }

    /** The amounts, in the order of CurrencyType. */
    public Map<CurrencyType, Double> getPayments() {
        return payments;
    }
}
