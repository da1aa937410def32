package me.stst.animatedtitle;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class ConfDefs {

    /**
     * Registers fallback values only. They reach config.yml once Main sets copyDefaults(true) and
     * saves, and user-set keys keep their values.
     */
    protected static void addDefaults(Plugin pl) {
        pl.getConfig().addDefault("Settings.date_format", "HH:mm:ss dd.MM.yyyy");
        // Both motd settings name a key under Titles, so "example" points at the Titles.example
        // block below.
        pl.getConfig().addDefault("Settings.motd_rejoin", "example");
        pl.getConfig().addDefault("Settings.motd_firstjoin", "example");
        pl.getConfig().addDefault("Settings.enable_permission_trigger", true);
        pl.getConfig().addDefault("Messages.prefix", "&8[&aAnimatedTitle&8] ");
        pl.getConfig().addDefault("Messages.player_not_online", "&cThis player is not online");
        pl.getConfig().addDefault("Messages.title_not_exists", "&cThis title does not exists");
        pl.getConfig().addDefault("Messages.no_permission", "&cYou have no permission to do this");
        pl.getConfig().addDefault("Messages.reload", "&7Successfully reloaded the config!");
        pl.getConfig().addDefault("Messages.title_sent", "&7The title was been sent to {player}");
        pl.getConfig().addDefault("Messages.to_few_args", "&cTo few args");
        pl.getConfig().addDefault("Messages.title_sent_all", "&7The title was sent to all online players");
        pl.getConfig().addDefault("Messages.title_sent_group", "&7The title was sent to all players in the group");
        pl.getConfig().addDefault("Messages.title_sent_permission", "&7The title was sent to all players with the permission");
        pl.getConfig().addDefault("Titles.example.fadein", 10);
        pl.getConfig().addDefault("Titles.example.staytime", 10);
        pl.getConfig().addDefault("Titles.example.fadeout", 10);
        // When several titles trigger in the same permission check, the higher priority is the one
        // sent.
        pl.getConfig().addDefault("Titles.example.priority", 10);
        List<String> temp1 = new ArrayList<>();
        temp1.add("&1Example");
        temp1.add("&2Example");
        temp1.add("&3Example");
        temp1.add("&4Example");
        temp1.add("&5Example");
        temp1.add("&6Example");
        temp1.add("&7Example");
        // The title and subtitle each take a list of texts with their own interval, 10 for the
        // title and 5 for the subtitle.
        pl.getConfig().addDefault("Titles.example.title.text", temp1);
        pl.getConfig().addDefault("Titles.example.title.interval", 10);
        List<String> temp2 = new ArrayList<>();
        temp2.add("&8Example");
        temp2.add("&9Example");
        temp2.add("&aExample");
        temp2.add("&bExample");
        temp2.add("&cExample");
        temp2.add("&dExample");
        temp2.add("&eExample");
        pl.getConfig().addDefault("Titles.example.subtitle.text", temp2);
        pl.getConfig().addDefault("Titles.example.subtitle.interval", 5);
    }
}
