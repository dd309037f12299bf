package de.melririo;

import java.util.HashMap;
import java.util.Map;

import net.risingworld.api.Plugin;

/**
 * Stand-in of the separate economy plug-in iConomy (stubs/, not the real one): a bank balance for
 * each player UID. The console stand-in server loads it when started with it.
 */
public class iConomy extends Plugin {

    /** Balances by player UID; the console sets and reads them. */
    public final Map<Long, Float> balances = new HashMap<>();

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    /** Takes the amount when the balance covers it; else takes nothing and answers false. */
    public boolean takeBank(long uid, float amount) {
        float balance = balances.getOrDefault(uid, 0f);
        if (balance < amount) {
            return false;
        }
        balances.put(uid, balance - amount);
        return true;
    }

    public boolean giveBank(long uid, float amount) {
        balances.merge(uid, amount, Float::sum);
        return true;
    }
}
