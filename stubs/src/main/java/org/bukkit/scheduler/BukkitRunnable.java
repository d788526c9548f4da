// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    static final List<BukkitRunnable> tasks = new ArrayList<>();
    static long now;
    long next, period;

    public void runTaskLater(JavaPlugin plugin, long delay) {
        next = now + Math.max(1, delay);
        tasks.add(this);
    }

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.period = period;
        runTaskLater(plugin, delay);
    }

    public static void tick() {
        now++;
        for (BukkitRunnable t : new ArrayList<>(tasks)) {
            if (t.next > now) continue;
            if (t.period > 0) t.next += t.period;
            else tasks.remove(t);
            // An exception from run escapes tick here, while Bukkit's scheduler logs it.
            t.run();
        }
    }

    public static void cancelAll() { tasks.clear(); }
}
