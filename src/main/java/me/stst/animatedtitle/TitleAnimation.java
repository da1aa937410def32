package me.stst.animatedtitle;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Schedules every frame up front in one run. A frame's tick offset i picks its text as i /
 * interval.
 */
class TitleAnimation implements Runnable {
    final Title_v1_8_R3 title;
    final Player player;
    final Plugin plugin;
    
    TitleAnimation (Title_v1_8_R3 title, Player player, Plugin plugin) {
        this.title = title;
        this.player = player;
        this.plugin = plugin;
    }
    
    @Override
    public void run() {
        // title.step must be positive and both intervals non-zero, or this loops forever or
        // divides by zero. Example: 3 texts at interval 20 end the loop before tick 60.
        for(long i = 0; i<title.getTitle().getText().size()*title.getTitle().getInterval(); i+=title.step) {
            String text;
            if(i/title.getTitle().getInterval() < title.getTitle().getText().size()) {
                text = title.getTitle().getText().get((int)(i/title.getTitle().getInterval()));
                title.sendTitle(player, i, plugin, text);
            }
            // The subtitle list may be shorter than the title span. Later ticks send no subtitle.
            if(i/title.getSubTitle().getInterval() < title.getSubTitle().getText().size()) {
                text = title.getSubTitle().getText().get((int)(i/title.getSubTitle().getInterval()));
                title.sendSubtitle(player, i, plugin, text);
            }            

            // the last title frame gets the final timings, all others keep the title on screen until the next frame
            if(i/title.getTitle().getInterval() == title.getTitle().getText().size()-1) {
                plugin.getServer().getScheduler().runTaskLater(plugin, new FinalTimesTask(this), i);
            } else {
                plugin.getServer().getScheduler().runTaskLater(plugin, new TimesTask(this), i);
            }
        }
    }
}
