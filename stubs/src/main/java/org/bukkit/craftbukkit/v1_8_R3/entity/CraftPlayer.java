/*
 * Stand-in for CraftBukkit's player (Minecraft itself can't be had here): a name, the permissions given at the
 * console, online state and whether the player joined before. Its connection prints the packets it gets.
 */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;

/**
 * Only the given set counts here; in CraftBukkit, ops and permission defaults also grant a node.
 */
public class CraftPlayer implements Player {

    public final Set<String> permissions = new HashSet<>();
    private final CraftServer server;
    private final String name;
    private final EntityPlayer handle;
    private boolean online, joined, playedBefore;

    public CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        handle = new EntityPlayer(new PlayerConnection(server, name));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** Marks the player online; from the second join on, the player has played before. */
    public void join() {
        playedBefore = joined;
        joined = online = true;
    }

    public void quit() {
        online = false;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        server.print("to " + name + ": " + message);
    }
}
