/* Stand-in for Bukkit's CommandSender (the server API can't be had here). */
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
