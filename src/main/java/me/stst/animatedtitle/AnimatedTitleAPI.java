package me.stst.animatedtitle;

import org.bukkit.entity.Player;

public class AnimatedTitleAPI {

    /**
     * This method sends a title to a player
     *
     * @param titlename The title that should be sended
     * @param player The player that should get the title
     * @return true|false
     */
    public static boolean sendTitle(String titlename, Player player) {
        // Any exception counts as failure, including an unknown title name, whose null lookup
        // makes send throw.
        try {
            Main.getTitles().get(titlename).send(player);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

}
