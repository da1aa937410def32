/*
 * Shared static helpers: text colouring and per-player replacement, a greatest-common-divisor
 * routine, and loading of config settings, titles and messages into static fields of Main.
 */
package me.stst.animatedtitle;

import java.text.SimpleDateFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Util {
    /**
     * Translates &-prefixed colour codes into Minecraft formatting codes first, then passes the
     * result and the player to Main.replacer.
     */
    public static String tcc(String s, Player p) {
        return Main.replacer.replaceString(ChatColor.translateAlternateColorCodes('&', s), p);
    }
    /**
     * Euclid's algorithm: (12, 18) becomes (18, 12), then (12, 6), then (6, 0), and 6 is returned.
     * If the second argument is zero or negative, the first is returned unchanged.
     */
    protected static int ggT(int zahl1, int zahl2){
        int tmp;
        while (zahl2 > 0){
            tmp = zahl1 % zahl2;
            zahl1 = zahl2;
            zahl2 = tmp;
        }
        return zahl1;
    }  
    protected static void getFromConf(Plugin pl) {
        Main.dateformat = new SimpleDateFormat(pl.getConfig().getString("Settings.date_format"));
        // One TitleUniversal is built for each direct key under Titles, from that key's title and
        // subtitle text lists and intervals plus fadein, staytime, fadeout and priority.
        for (String s :pl.getConfig().getConfigurationSection("Titles").getKeys(false)) {
            new TitleUniversal(s, 
                new TitleElement(
                        pl.getConfig().getStringList("Titles."+s+".title.text"), 
                        pl.getConfig().getInt("Titles."+s+".title.interval")), 
                new TitleElement(
                        pl.getConfig().getStringList("Titles."+s+".subtitle.text"), 
                        pl.getConfig().getInt("Titles."+s+".subtitle.interval")), 
                        pl.getConfig().getInt("Titles."+s+".fadein"), 
                        pl.getConfig().getInt("Titles."+s+".staytime"), 
                        pl.getConfig().getInt("Titles."+s+".fadeout"), 
                        pl.getConfig().getInt("Titles."+s+".priority"),
                        true);
        }
        Main.permission_trigger = pl.getConfig().getBoolean("Settings.enable_permission_trigger");
        getMessages(pl);
    }
    /**
     * Copies each message under Messages into Main.messagedb under a short key, e.g.
     * Messages.player_not_online is stored as pno.
     */
    protected static void getMessages(Plugin pl) {
        Main.messagedb.put("prefix", pl.getConfig().getString("Messages.prefix"));
        Main.messagedb.put("pno", pl.getConfig().getString("Messages.player_not_online"));
        Main.messagedb.put("tne", pl.getConfig().getString("Messages.title_not_exists"));
        Main.messagedb.put("reload", pl.getConfig().getString("Messages.reload"));
        Main.messagedb.put("ts", pl.getConfig().getString("Messages.title_sent"));
        Main.messagedb.put("fewargs", pl.getConfig().getString("Messages.to_few_args"));
        Main.messagedb.put("noperm", pl.getConfig().getString("Messages.no_permission"));
        Main.messagedb.put("tsenda", pl.getConfig().getString("Messages.title_sent_all"));
        Main.messagedb.put("tsendg", pl.getConfig().getString("Messages.title_sent_group"));
        Main.messagedb.put("tsendp", pl.getConfig().getString("Messages.title_sent_permission"));
    }
}
