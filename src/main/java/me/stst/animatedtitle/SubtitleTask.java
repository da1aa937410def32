/*
 * Sends one subtitle frame to a player as a JSON chat component, once colour codes and
 * player-specific replacements have been applied to the text.
 */
package me.stst.animatedtitle;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

class SubtitleTask implements Runnable {
    final Title_v1_8_R3 title;
    final String text;
    final Player player;
    SubtitleTask (Title_v1_8_R3 title, String text, Player player) {
        this.title = title;
        this.text = text;
        this.player = player;
    }
    @Override
    public void run() {
        // Backslashes are escaped before quotes so that the backslashes added for quotes are not
        // doubled, e.g. a"b becomes a\"b inside the JSON string.
        IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" +  Util.tcc(text, player).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        Packet titlep = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, component);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(titlep);
    }
}
