/*
 * Runnable that sends the player the closing timing packet of an animation, with no fade-in and
 * the stay and fade-out times of the animated title.
 */
package me.stst.animatedtitle;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

class FinalTimesTask implements Runnable {
    final TitleAnimation animation;
    
    FinalTimesTask (TitleAnimation animation) {
        this.animation = animation;
    }
    
    @Override
    public void run() {
        // TitleAnimation schedules this only for the last title frame, so only that frame gets the
        // fade-out.
        Packet time = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TIMES, null, 0, animation.title.getStayTime(), animation.title.getFadeOut());
        ((CraftPlayer)animation.player).getHandle().playerConnection.sendPacket(time);
    } 
}
