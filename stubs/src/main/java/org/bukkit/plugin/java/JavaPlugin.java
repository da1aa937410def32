/*
 * Stand-in for Bukkit's JavaPlugin (the server API can't be had here): the stand-in server creates it and hands it
 * its plugin.yml through init; its config lives in plugins/<name>/config.yml.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    /** Called by the stand-in server right after it created the plug-in. */
    public final void init(PluginDescriptionFile description) {
        this.description = description;
        configFile = new File(new File("plugins", description.getName()), "config.yml");
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads the file anew; the defaults added before are dropped, as no config.yml is bundled. */
    public void reloadConfig() {
        config = new FileConfiguration(configFile);
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save config to " + configFile, e);
        }
    }

    @Override
    public Logger getLogger() {
        // Bukkit gives a PluginLogger that prefixes each message with the plugin's name; this is a
        // plain named logger.
        return Logger.getLogger(description.getName());
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
