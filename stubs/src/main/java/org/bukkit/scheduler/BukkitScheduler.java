/*
 * Stand-in for Bukkit's scheduler (the server API can't be had here); CraftServer implements it. Delays and periods
 * are in ticks, 20 a second.
 */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    /** Runs on the tick thread here. */
    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);

    void cancelTasks(Plugin plugin);
}
