package me.stst.animatedtitle;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Plays a title with the 1.8 (v1_8_R3) title packets. The animation moves in steps of the greatest
 * common divisor of both intervals, in ticks, so every change of text falls on a step.
 */
class Title_v1_8_R3 {
    final int step;
    private TitleElement title;
    private TitleElement subtitle;
    private int staytime;
    private int fadeout;

    Title_v1_8_R3(TitleElement title, TitleElement subtitle, int staytime, int fadeout) {
        this.title = title;
        this.subtitle = subtitle;
        this.staytime = staytime;
        this.fadeout = fadeout;
        // For example, intervals of 4 and 6 give a step of 2 ticks. A null title or subtitle
        // throws here.
        this.step = Util.ggT(title.getInterval(), subtitle.getInterval());
    }

    void send(Player player) {
        // The plug-in is looked up by the name in its plugin.yml. Every call starts a separate
        // animation.
        new TitleAnimation(this, player, Bukkit.getPluginManager().getPlugin("AnimatedTitle")).run();
    }

    void sendTitle(Player player, long tick, Plugin plugin, String text) {
        // tick is a delay counted from now, not a server tick number.
        plugin.getServer().getScheduler().runTaskLater(plugin, new TitleTask(this, text, player), tick);
    }

    void sendSubtitle(Player player, long tick, Plugin plugin, String text) {
        plugin.getServer().getScheduler().runTaskLater(plugin, new SubtitleTask(this, text, player), tick);
    }

    TitleElement getTitle() {
        return title;
    }

    TitleElement getSubTitle() {
        return subtitle;
    }

    int getStayTime() {
        return staytime;
    }

    int getFadeOut() {
        return fadeout;
    }
}
