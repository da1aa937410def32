/*
 * Registers the plugin's built-in default config values: general settings, chat message texts and
 * one sample title named example. Main calls addDefaults before copyDefaults(true) and saveConfig,
 * so these keys are written to the config file only where the file lacks them, and existing values
 * are kept.
 */
package me.stst.animatedtitle;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class ConfDefs {

    /**
     * Only registers defaults on the plugin's config object and writes nothing itself; the file on
     * disk changes only when the caller saves with copyDefaults enabled.
     */
    protected static void addDefaults(Plugin pl) {
        pl.getConfig().addDefault("Settings.date_format", "HH:mm:ss dd.MM.yyyy");
        // Both motd keys name the example title defined below, so the first-join lookup in
        // JoinListener finds a title with an untouched config.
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
        // The sample title sets fade in, stay time, fade out and priority to 10 each; priority is
        // the value PermissionChecker compares when several titles unlock in the same run.
        pl.getConfig().addDefault("Titles.example.fadein", 10);
        pl.getConfig().addDefault("Titles.example.staytime", 10);
        pl.getConfig().addDefault("Titles.example.fadeout", 10);
        pl.getConfig().addDefault("Titles.example.priority", 10);
        // The title and subtitle each get seven frames that differ only in their & color code,
        // stored as a list under text with a separate interval value beside each list, 10 for the
        // title and 5 for the subtitle.
        List<String> titleTexts = new ArrayList<>();
        titleTexts.add("&1Example");
        titleTexts.add("&2Example");
        titleTexts.add("&3Example");
        titleTexts.add("&4Example");
        titleTexts.add("&5Example");
        titleTexts.add("&6Example");
        titleTexts.add("&7Example");
        pl.getConfig().addDefault("Titles.example.title.text", titleTexts);
        pl.getConfig().addDefault("Titles.example.title.interval", 10);
        List<String> subtitleTexts = new ArrayList<>();
        subtitleTexts.add("&8Example");
        subtitleTexts.add("&9Example");
        subtitleTexts.add("&aExample");
        subtitleTexts.add("&bExample");
        subtitleTexts.add("&cExample");
        subtitleTexts.add("&dExample");
        subtitleTexts.add("&eExample");
        pl.getConfig().addDefault("Titles.example.subtitle.text", subtitleTexts);
        pl.getConfig().addDefault("Titles.example.subtitle.interval", 5);
    }
}
