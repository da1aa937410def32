/* Stand-in for the 1.8 server's player entity (Minecraft itself can't be had here): it only holds the connection. */
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {

    public PlayerConnection playerConnection;

    public EntityPlayer(PlayerConnection playerConnection) {
        this.playerConnection = playerConnection;
    }
}
