/* Stand-in for Bukkit's PlayerQuitEvent (the server API can't be had here). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

    /**
     * Bukkit's constructor also takes the quit message; this one takes none.
     */
    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
