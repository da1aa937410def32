/*
 * Replacement for ActionAPI's PlaceholderReplacer (the maker's library can't be had here): only the members that
 * the plug-in's Util calls. It replaces {player} with the player's name.
 */
package me.stst.placeholders.replacer;

import org.bukkit.entity.Player;

public class PlaceholderReplacer {

    public PlaceholderReplacer(boolean flag) {
        // The plug-in passes true; this replacement has nothing to switch by it.
    }

    public String replaceString(String s, Player player) {
        return s.replace("{player}", player.getName());
    }
}
