/* Stand-in for Bukkit's Player (the server API can't be had here); CraftPlayer implements it. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    boolean isOnline();

    /** True from the player's second join on. */
    boolean hasPlayedBefore();
}
