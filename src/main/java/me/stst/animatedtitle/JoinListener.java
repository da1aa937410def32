/*
 * Reacts to each player join: a first-time player is sent the title named by
 * Settings.motd_firstjoin, while a returning player is registered with the permission checker.
 */
package me.stst.animatedtitle;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class JoinListener implements Listener{

    private Plugin pl;

    public JoinListener(Plugin pl) {
        this.pl = pl;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        // Any exception from either branch, such as a configured name with no matching title, is
        // caught, printed and logged as a warning, so the join itself goes on.
        try {
            if (p.hasPlayedBefore()) {
                Main.getPermch().addPlayer(p);
            } else {
                Main.getTitles().get(pl.getConfig().getString("Settings.motd_firstjoin")).send(p);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            pl.getLogger().warning("You have probably set a TitleUniversal, witch does not exist");
        }
    }
}
