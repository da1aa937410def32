/*
 * Sends one main title frame to a player as a JSON chat component, built from the text after
 * colour-code translation and per-player replacement.
 */
package me.stst.animatedtitle;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

class TitleTask implements Runnable {
    final Title_v1_8_R3 title;
    final String text;
    final Player player;
    TitleTask (Title_v1_8_R3 title, String text, Player player) {
        this.title = title;
        this.text = text;
        this.player = player;
    }
    @Override
    public void run() {
        // Backslashes must be escaped before quotes, otherwise the backslash added in front of
        // each quote would be escaped again and break the JSON.
        IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" +  Util.tcc(text, player).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        Packet titlep = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, component);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(titlep);
    }
}
