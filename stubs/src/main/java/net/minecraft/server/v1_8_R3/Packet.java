/* Stand-in for the 1.8 server's packet type (Minecraft itself can't be had here). */
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
