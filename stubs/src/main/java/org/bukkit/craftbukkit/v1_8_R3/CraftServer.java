/*
 * Stand-in for the CraftBukkit server (Minecraft itself can't be had here). It loads one plug-in jar, ticks 20 times
 * a second, runs the scheduled tasks, calls the event handlers on join and quit, and takes console lines. It is its
 * own plug-in manager, scheduler and services manager. A plug-in named Vault is enabled, with Vault's Chat as the
 * one service; its groups are the ones given with `group`.
 *
 * Start: java -jar server.jar PLUGIN.jar, in the folder where plugins/ is to be.
 */
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftServer implements Server, PluginManager, BukkitScheduler, ServicesManager {

    /** Every line the server printed: packets, messages to senders, joins and quits. */
    public final List<String> output = new ArrayList<>();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<Plugin> enabled = new LinkedHashSet<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Chat chat = new Chat();
    private final ConsoleCommandSender console = new Console();
    /** A command block, which has every permission, as it does on a real server. */
    private final CommandSender block = new Sender("@");
    private long tick;
    private boolean running = true;

    /** A sender with every permission; what it is sent is printed as "to NAME: text". */
    private class Sender implements CommandSender {
        private final String name;

        Sender(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            print("to " + name + ": " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    private class Console extends Sender implements ConsoleCommandSender {
        Console() {
            super("CONSOLE");
        }
    }

    private static class Task implements BukkitTask {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;

        Task(Plugin plugin, Runnable runnable, long due, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    public CraftServer() {
        Bukkit.setServer(this);
        enablePlugin(register(new JavaPlugin() { }, new PluginDescriptionFile(new ByteArrayInputStream("name: Vault".getBytes()))));
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%6$s%n");
        CraftServer server = new CraftServer();
        server.enablePlugin(server.loadPlugin(new File(args[0])));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add));
        reader.setDaemon(true);
        reader.start();
        // Console lines are taken between ticks, on the tick thread.
        while (server.running) {
            for (String line; server.running && (line = lines.poll()) != null; ) {
                try {
                    server.console(line);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }

    /**
     * One console line: join NAME, quit NAME, perm NAME NODE, unperm NAME NODE, group NAME GROUP,
     * as NAME COMMAND ARGS... (typed by that player), block COMMAND ARGS... (run by a command block), stop;
     * any other line is a console command.
     */
    public void console(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join":
                player(words[1]).join();
                print(words[1] + " joined");
                callEvent(new PlayerJoinEvent(player(words[1])));
                break;
            case "quit":
                callEvent(new PlayerQuitEvent(player(words[1])));
                player(words[1]).quit();
                print(words[1] + " left");
                break;
            case "perm":
                player(words[1]).permissions.add(words[2]);
                break;
            case "unperm":
                player(words[1]).permissions.remove(words[2]);
                break;
            case "group":
                chat.addGroup(words[1], words[2]);
                break;
            case "as":
                dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length));
                break;
            case "block":
                dispatch(block, Arrays.copyOfRange(words, 1, words.length));
                break;
            case "stop":
                for (Plugin plugin : new ArrayList<>(enabled)) {
                    disablePlugin(plugin);
                }
                running = false;
                break;
            default:
                dispatch(console, words);
        }
    }

    /** Runs the tasks that are due, in the order they were scheduled. */
    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due <= tick && tasks.contains(task)) {
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public long getTick() {
        return tick;
    }

    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    private CraftPlayer player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), k -> new CraftPlayer(this, name));
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].toLowerCase();
        for (Plugin plugin : enabled) {
            Map<String, Map<String, Object>> commands = plugin.getDescription().getCommands();
            if (commands != null && commands.containsKey(label)) {
                // The boolean onCommand returns is ignored here; Bukkit sends the command's usage
                // text when it is false.
                plugin.onCommand(sender, new Command(label), words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : new ArrayList<>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                // Only public methods are found and priority and ignoreCancelled are not looked
                // at, whereas Bukkit also registers non-public handlers and orders them by
                // priority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    private Plugin register(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(description);
        plugins.put(description.getName(), plugin);
        return plugin;
    }

    @Override
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        String main = description.getMain();
        return register(main == null ? new JavaPlugin() { } : (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance(), description);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (enabled.add(plugin)) {
            print("Enabling " + plugin.getDescription().getName());
            plugin.onEnable();
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Unlike Bukkit's plugin manager, this does not cancel the plug-in's scheduled tasks; only
        // its listeners are dropped below.
        if (enabled.remove(plugin)) {
            print("Disabling " + plugin.getDescription().getName());
            plugin.onDisable();
            listeners.values().removeIf(owner -> owner == plugin);
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(plugins.get(name));
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // Everything here runs on the tick thread in schedule order, so an asynchronous timer is
        // synchronous in this stub, unlike Bukkit, which runs it off the main thread.
        return runTaskTimerAsynchronously(plugin, task, delay, 0);
    }

    /** A delay of 0 runs on the next tick, as does 1. A period of 0 runs once. */
    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(plugin, task, tick + Math.max(delay, 1), period);
        tasks.add(scheduled);
        return scheduled;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return service == Chat.class && isPluginEnabled("Vault") ? new RegisteredServiceProvider<>((T) chat) : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Player getPlayer(String name) {
        // Only a whole name matches here; Bukkit's getPlayer also returns an online player whose
        // name starts with the given text.
        CraftPlayer player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(CraftPlayer::isOnline).collect(Collectors.toList());
    }
}
