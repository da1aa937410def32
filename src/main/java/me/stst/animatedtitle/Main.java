/*
 * Runs the plugin: onEnable registers and saves config defaults, loads settings through
 * Util.getFromConf, makes sure the ActionAPI plugin jar is present, then sets up the placeholder
 * replacer, the optional permission trigger, the join and quit listeners and the Vault chat hook.
 * The static fields hold state that other classes reach through the static getters, chiefly the
 * title map keyed by name, the message map, the permission checker and the chat provider.
 * onCommand handles /animatedtitle with send, reload, sendall, sendgroup and sendperm, and
 * reloadData cancels this plugin's scheduled tasks before rereading the config and rebuilding the
 * checker.
 */
package me.stst.animatedtitle;

import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import me.stst.placeholders.replacer.PlaceholderReplacer;

import net.milkbowl.vault.chat.Chat;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    //Shared plugin state
    protected static HashMap<String, Title> titles = new HashMap<>();
    /**
     * Reply texts looked up by short keys in onCommand (prefix, ts, tne, pno, fewargs, noperm,
     * reload, tsenda, tsendg, tsendp); each player reply is the prefix value followed by one
     * message value.
     */
    protected static HashMap<String, String> messagedb = new HashMap<>();
    protected static DateFormat dateformat;
    protected static PlaceholderReplacer replacer;
    /**
     * Stays null until setUpPermissionTrigger runs with the trigger enabled, which is why
     * QuitListener checks it for null before use.
     */
    protected static PermissionChecker permch = null;
    /**
     * setUpPermissionTrigger reads this flag at the moment it is called, so the checker is
     * scheduled only if the flag is already true by then.
     */
    protected static boolean permission_trigger = false;

    //VAULT
    protected static Chat chat;

    /**
     * Defaults must be registered before copyDefaults(true) and saveConfig, so a first start
     * writes the full default config to disk and Util.getFromConf then reads values that include
     * them.
     */
    @Override
    public void onEnable() {
        ConfDefs.addDefaults(this);
        // Keys missing from the file take their default values when saved; keys the file already
        // has keep their own values.
        getConfig().options().copyDefaults(true);
        saveConfig();

        Util.getFromConf(this);

        //Looking for ActionAPI and copy it to plugins...
        if (!new File("plugins/ActionAPI.jar").exists()) {
            getLogger().info("Coping ActionAPI to plugins folder");
            // Reads the ActionAPI jar that is packaged inside this plugin's own jar.
            URL input = getClass().getResource("/ActionAPI.jar");
            try {
                File file = new File("plugins/ActionAPI.jar");
                FileUtils.copyURLToFile(input, file);
                getLogger().info("Loading ActionAPI.jar");
                // Loading and then enabling the copied jar makes it available in the running
                // server without a restart.
                Plugin ActionAPI = Bukkit.getPluginManager().loadPlugin(file);
                Bukkit.getPluginManager().enablePlugin(ActionAPI);
            } catch (Exception e) {
                e.printStackTrace();
                getLogger().info("Error while loading/coping ActionAPI");
                // On any failure the plugin disables itself and returns early, so the replacer,
                // permission trigger, listeners and chat hook are never set up.
                getServer().getPluginManager().disablePlugin(this);
                return;
            }
        }

        //Setup replacer API
        replacer = new PlaceholderReplacer(true);
        // The checker is built from the titles map as it stands at this point, after
        // Util.getFromConf has run.
        setUpPermissionTrigger();
        getServer().getPluginManager().registerEvents(new JoinListener(this), this);
        getServer().getPluginManager().registerEvents(new QuitListener(), this);
        // If no Vault Chat provider is registered, chat stays null and both sendgroup branches do
        // nothing.
        setupChat();
    }

    @Override
    public void onDisable() {
        //Disabling permission trigger
        getServer().getScheduler().cancelTasks(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Players take the first branch, which uses the configurable messages. Any other sender,
        // such as the console or a command block, gets fixed plain strings and skips the
        // permission checks for send and reload.
        if (command.getName().equalsIgnoreCase("animatedtitle")) {
            if (sender instanceof Player) {
                // With one or more arguments the subcommand switch runs; with none only the
                // version line below is shown.
                if (args.length >= 1) {
                    // Subcommands are matched case-insensitively, so SEND, Send and send all reach
                    // the same case.
                    switch (args[0].toLowerCase()) {
                        case "send":
                            if (sender.hasPermission("animatedtitle.send")) {
                                // send takes the player name in args[1] and the title name in
                                // args[2], as in /animatedtitle send <player> example.
                                if (args.length >= 3) {
                                    // Bukkit.getPlayer matches an online player by name and yields
                                    // null when none matches, which selects the not-online reply.
                                    if (Bukkit.getPlayer(args[1]) != null) {
                                        Player p = Bukkit.getPlayer(args[1]);
                                        // Title names are HashMap keys and so case-sensitive:
                                        // Example and example are different titles.
                                        if (titles.get(args[2]) != null) {
                                            titles.get(args[2]).send(p);
                                            // Unlike every other reply, Util.tcc receives the
                                            // target player here rather than the sender; the
                                            // default text of this message contains {player}.
                                            sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("ts"), p));
                                        } else {
                                            sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("tne"), (Player) sender));
                                        }
                                    } else {
                                        sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("pno"), (Player) sender));
                                    }
                                } else {
                                    sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("fewargs"), (Player) sender));
                                }
                            } else {
                                sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("noperm"), (Player) sender));
                            }
                            break;
                        case "reload":
                            if (sender.hasPermission("animatedtitle.reload")) {
                                reloadData();
                                sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("reload"), (Player) sender));
                            } else {
                                sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("noperm"), (Player) sender));
                            }
                            break;
                        case "sendall":
                            if (sender.hasPermission("animatedtitle.sendall")) {
                                // sendall needs only the title name, in args[1].
                                if (args.length >= 2) {
                                    if (titles.get(args[1]) != null) {
                                        Title temp = titles.get(args[1]);
                                        // Each online player gets the same Title instance sent in
                                        // turn.
                                        for (Player player : Bukkit.getOnlinePlayers()) {
                                            if (player.isOnline()) {
                                                temp.send(player);
                                            }
                                        }
                                        sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("tsenda"), (Player) sender));
                                    } else {
                                        sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("tne"), (Player) sender));
                                    }
                                } else {
                                    sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("fewargs"), (Player) sender));
                                }
                            } else {
                                sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("noperm"), (Player) sender));
                            }
                            break;
                        case "sendgroup":
                            // sendgroup resolves groups through Vault's Chat service. Without
                            // Vault enabled or a Chat provider, the command does nothing and gives
                            // no reply.
                            if (getServer().getPluginManager().isPluginEnabled("Vault") && chat != null) {
                                if (sender.hasPermission("animatedtitle.sendgroup")) {
                                    // sendgroup needs the group name in args[1] and the title name
                                    // in args[2].
                                    if (args.length >= 3) {
                                        if (titles.get(args[2]) != null) {
                                            Title temp = titles.get(args[2]);
                                            // sendGroup compares each online player's Vault groups
                                            // with args[1], ignoring case.
                                            sendGroup(temp, args[1]);
                                            sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("tsendg"), (Player) sender));
                                        } else {
                                            sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("tne"), (Player) sender));
                                        }
                                    } else {
                                        sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("fewargs"), (Player) sender));
                                    }
                                } else {
                                    sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("noperm"), (Player) sender));
                                }
                            }
                            break;
                        case "sendperm":
                            if (sender.hasPermission("animatedtitle.sendperm")) {
                                if (args.length >= 3) {
                                    if (titles.get(args[2]) != null) {
                                        Title temp = titles.get(args[2]);
                                        for (Player player : Bukkit.getOnlinePlayers()) {
                                            // args[1] is a permission node: /animatedtitle
                                            // sendperm vip.join example sends the title example to
                                            // each online player holding vip.join.
                                            if ((player.isOnline()) && (player.hasPermission(args[1]))) {
                                                temp.send(player);
                                            }
                                        }
                                        sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("tsendp"), (Player) sender));
                                    } else {
                                        sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("tne"), (Player) sender));
                                    }
                                } else {
                                    sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("fewargs"), (Player) sender));
                                }
                            } else {
                                sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("noperm"), (Player) sender));
                            }
                            break;
                        default:
                            // Any first argument other than the five subcommands gets this reply.
                            sender.sendMessage(Util.tcc(messagedb.get("prefix") + ChatColor.RED + "Unknown argument", (Player) sender));
                            break;
                    }
                }
                if (args.length == 0) {
                    sender.sendMessage(ChatColor.DARK_GRAY + "[" + ChatColor.GREEN + "AnimatedTitle" + ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "AnimatedTitle version " + getDescription().getVersion() + " by titlemaker");
                }
            } else {
                // Replies in this branch are fixed strings instead of the message map, except the
                // noperm replies and the prefix of the unknown-argument reply.
                if (args.length >= 1) {
                    switch (args[0].toLowerCase()) {
                        case "send":
                            if (args.length >= 3) {
                                if (Bukkit.getPlayer(args[1]) != null) {
                                    Player p = Bukkit.getPlayer(args[1]);
                                    if (titles.get(args[2]) != null) {
                                        titles.get(args[2]).send(p);
                                        sender.sendMessage("[AnimatedTitle] TitleUniversal sent!");
                                    } else {
                                        sender.sendMessage("[AnimatedTitle] TitleUniversal not found!");
                                    }
                                } else {
                                    sender.sendMessage("[AnimatedTitle] This player is not online");
                                }
                            } else {
                                sender.sendMessage("[AnimatedTitle] To few arguments");
                            }
                            break;
                        case "reload":
                            reloadData();
                            sender.sendMessage("[AnimatedTitle] Successfully reloaded the config");
                            break;
                        case "sendall":
                            if (sender.hasPermission("animatedtitle.sendall")) {
                                if (args.length >= 2) {
                                    if (titles.get(args[1]) != null) {
                                        Title temp = titles.get(args[1]);
                                        for (Player player : Bukkit.getOnlinePlayers()) {
                                            if (player.isOnline()) {
                                                temp.send(player);
                                            }
                                        }
                                        sender.sendMessage("[AnimatedTitle] The title was sent to all online players");
                                    } else {
                                        sender.sendMessage("[AnimatedTitle] This title does not exist");
                                    }
                                } else {
                                    sender.sendMessage("[AnimatedTitle] To few args");
                                }
                            } else {
                                sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("noperm"), (Player) sender));
                            }
                            break;
                        case "sendgroup":
                            if (getServer().getPluginManager().isPluginEnabled("Vault") && chat != null) {
                                if (sender.hasPermission("animatedtitle.sendgroup")) {
                                    if (args.length >= 3) {
                                        if (titles.get(args[2]) != null) {
                                            Title temp = titles.get(args[2]);
                                            sendGroup(temp, args[1]);
                                            sender.sendMessage("[AnimatedTitle] The title was sent to the group");
                                        } else {
                                            sender.sendMessage("[AnimatedTitle] This title does not exist");
                                        }
                                    } else {
                                        sender.sendMessage("[AnimatedTitle] To few args");
                                    }
                                } else {
                                    sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("noperm"), (Player) sender));
                                }
                            }
                            break;
                        case "sendperm":
                            if (sender.hasPermission("animatedtitle.sendperm")) {
                                if (args.length >= 3) {
                                    if (titles.get(args[2]) != null) {
                                        Title temp = titles.get(args[2]);
                                        for (Player player : Bukkit.getOnlinePlayers()) {
                                            if ((player.isOnline()) && (player.hasPermission(args[1]))) {
                                                temp.send(player);
                                            }
                                        }
                                        sender.sendMessage("[AnimatedTitle] The title was sent to all players with the permission");
                                    } else {
                                        sender.sendMessage("[AnimatedTitle] This title does not exist");
                                    }
                                } else {
                                    sender.sendMessage("[AnimatedTitle] To few args");
                                }
                            } else {
                                sender.sendMessage(Util.tcc(messagedb.get("prefix") + messagedb.get("noperm"), (Player) sender));
                            }
                            break;
                        default:
                            // Only the prefix comes from the message map here, and the text is
                            // sent without passing through Util.tcc.
                            sender.sendMessage(messagedb.get("prefix") + "Unknown argument");
                            break;
                    }
                }
                if (args.length == 0) {
                    sender.sendMessage("[AnimatedTitle] AnimatedTitle version " + getDescription().getVersion() + " by titlemaker");
                }
            }
        }

        // Always returns true, so Bukkit never prints the command's usage text, even for an
        // unknown subcommand.
        return true;
    }

    /**
     * The order matters: cancelling tasks first stops the old checker's timer, otherwise a reload
     * with the trigger on would leave the old checker running beside the new one; reloadConfig
     * comes before Util.getFromConf so the latter reads the new file contents.
     */
    private void reloadData() {
        getServer().getScheduler().cancelTasks(this);
        reloadConfig();
        Util.getFromConf(this);
        setUpPermissionTrigger();
    }

    private void setUpPermissionTrigger() {
        if (permission_trigger) {
            // Copies the currently online players into a new set, so players who join later enter
            // the checker only through JoinListener calling addPlayer.
            Set<Player> players = new HashSet<>();
            players.addAll(Bukkit.getOnlinePlayers());
            // titles.keySet() is a view backed by the map, not a copy, so the checker later
            // iterates whatever keys the map holds at that time.
            permch = new PermissionChecker(players, titles.keySet());
            // Runs permch off the main server thread after a 10-tick delay and then every 10
            // ticks, which is twice a second at the normal 20 ticks per second.
            this.getServer().getScheduler().runTaskTimerAsynchronously(this, permch, 10, 10);
        }
    }

    /**
     * The getters return the live static objects, so every caller sees and can change the same
     * shared state.
     */
    public static HashMap<String, Title> getTitles() {
        return titles;
    }

    public static HashMap<String, String> getMessagedb() {
        return messagedb;
    }

    public static PlaceholderReplacer getReplacer() {
        return replacer;
    }

    public static PermissionChecker getPermch() {
        return permch;
    }

    public static DateFormat getDateformat() {
        return dateformat;
    }

    /**
     * Looks up the Vault Chat service; returns true only when a provider was found, and false if
     * the lookup throws an exception.
     */
    private boolean setupChat() {
        try {
            RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServer().getServicesManager().getRegistration(Chat.class);
            if (chatProvider != null) {
                chat = chatProvider.getProvider();
            }
            return chat != null;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A match on any of the player's Vault groups, compared ignoring case, sends the title to that
     * player; players in no matching group get nothing.
     */
    private void sendGroup(Title title, String group) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.isOnline()) {
                for (String s : chat.getPlayerGroups(player)) {
                    if (s.equalsIgnoreCase(group)) {
                        title.send(player);
                    }
                }
            }
        }
    }
}
