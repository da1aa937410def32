/*
 * Sends a timing packet that holds the current frame on screen with no fade in or out.
 */
package me.stst.animatedtitle;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

class TimesTask implements Runnable {
    final TitleAnimation animation;
    
    TimesTask (TitleAnimation animation) {
        this.animation = animation;
    }
    
    @Override
    public void run() {
        // Stay is step+10 ticks, so with step 5 a frame lasts 15 ticks and overlaps the next
        // frame, which is sent 5 ticks later.
        Packet time = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, 0, animation.title.step+10, 0);
        ((CraftPlayer)animation.player).getHandle().playerConnection.sendPacket(time);
    } 
}
