/* Stand-in for Bukkit's Listener (the server API can't be had here). */
package org.bukkit.event;

public interface Listener {
}
