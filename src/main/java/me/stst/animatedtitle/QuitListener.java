package me.stst.animatedtitle;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener{


    /**
     * Forgets the player so the checker stops polling someone who has left.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // The checker only exists while the permission trigger is enabled
        if (Main.getPermch() != null) {
            Main.getPermch().removePlayer(event.getPlayer());
        }
    }
}
