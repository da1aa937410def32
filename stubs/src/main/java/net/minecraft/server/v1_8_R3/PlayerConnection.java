/*
 * Stand-in for the 1.8 server's player connection (Minecraft itself can't be had here). It is the client too: it
 * prints each packet as one line with the tick, the player and the packet, which the server keeps for tests.
 */
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class PlayerConnection {

    private final CraftServer server;
    private final String name;

    public PlayerConnection(CraftServer server, String name) {
        this.server = server;
        this.name = name;
    }

    public void sendPacket(Packet packet) {
        server.print("tick " + server.getTick() + " " + name + " " + packet);
    }
}
