/* Stand-in for Bukkit's Server (the server API can't be had here); CraftServer implements it. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ServicesManager getServicesManager();

    /** The online player with this name, in any case, or null. */
    Player getPlayer(String name);

    Collection<? extends Player> getOnlinePlayers();
}
