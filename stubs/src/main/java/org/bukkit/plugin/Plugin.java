/* Stand-in for Bukkit's Plugin (the server API can't be had here); JavaPlugin implements it. */
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    Logger getLogger();

    Server getServer();

    void onEnable();

    void onDisable();

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
