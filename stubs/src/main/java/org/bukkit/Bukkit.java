/* Stand-in for Bukkit's static access to the server (the server API can't be had here). */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Replaces any server; Bukkit refuses a second one.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}
