/* Stand-in for Bukkit's console sender (the server API can't be had here). */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
