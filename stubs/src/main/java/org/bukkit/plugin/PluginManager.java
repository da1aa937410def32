/* Stand-in for Bukkit's PluginManager (the server API can't be had here); CraftServer implements it. */
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.event.Listener;

public interface PluginManager {

    Plugin getPlugin(String name);

    /** Reads the jar's plugin.yml and creates its main class, if it names one. */
    Plugin loadPlugin(File file) throws Exception;

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);

    boolean isPluginEnabled(String name);

    void registerEvents(Listener listener, Plugin plugin);
}
