/* Stand-in for Bukkit's BukkitTask (the server API can't be had here): what the scheduler returns. */
package org.bukkit.scheduler;

/**
 * Unlike Bukkit's, it offers no task id or cancel.
 */
public interface BukkitTask {
}
