/*
 * Exercises the plug-in end to end through CraftServer: start() wipes the plugins folder, writes
 * any config lines and loads the plug-in from ../classes, then type() feeds console lines and
 * play() runs ticks, each returning only the lines printed during that call. Replies are compared
 * as whole "to NAME: text" lines, while packets() picks one player's title packets out of the
 * "tick N PLAYER ACTION text" lines the player connection prints. Every test must call start()
 * first, since the server field and the files on disk are the state all helpers read, and online()
 * comes before any command that targets players.
 */
package me.stst.animatedtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Test;

/**
 * Runs the plug-in the way the stand-in server does: loaded from its plugin.yml, driven by console lines and ticks,
 * its results read from what the server printed.
 */
public class AnimatedTitleTest {

    /**
     * Replaced by every start(); its output list holds every printed line for the whole test,
     * which is why the helpers slice it by size.
     */
    private CraftServer server;

    /** A fresh plugins/ folder, with these config.yml lines if any, and the plug-in loaded and enabled. */
    private void start(String... config) throws Exception {
        // Clears the previous test's config and ActionAPI.jar, so what the enable test finds was
        // written by this start.
        FileUtils.deleteDirectory(new File("plugins"));
        if (config.length > 0) {
            // Written before the plug-in loads, so these lines are the user's own values; with no
            // lines no file exists when the plug-in is enabled.
            FileUtils.writeLines(new File("plugins/AnimatedTitle/config.yml"), "UTF-8", Arrays.asList(config));
        }
        // The constructor points Bukkit's static accessors at this server and enables Vault, so a
        // Chat service is registered before the plug-in is enabled next.
        server = new CraftServer();
        // The path is resolved against the working directory, and loadPlugin reads plugin.yml
        // there to find the main class.
        server.enablePlugin(server.loadPlugin(new File("../classes")));
    }

    /** Console lines; returns what they printed. */
    private List<String> type(String... lines) throws Exception {
        // Only lines printed after this mark are returned; the copy matters because subList is a
        // view of output, which the next print would change under it.
        int from = server.output.size();
        for (String line : lines) {
            server.console(line);
        }
        return new ArrayList<>(server.output.subList(from, server.output.size()));
    }

    /** Runs the ticks; returns what they printed. */
    private List<String> play(int ticks) {
        int from = server.output.size();
        for (int i = 0; i < ticks; i++) {
            // One tick advances the clock by one and runs each due task, with no 50 ms sleep here,
            // so play(100) covers five seconds of game time at once.
            server.tick();
        }
        return new ArrayList<>(server.output.subList(from, server.output.size()));
    }

    /** Joins the players and plays out their first-join titles. */
    private void online(String... names) throws Exception {
        for (String name : names) {
            type("join " + name);
        }
        // A new server starts at tick 0 and joins do not tick, so after start() and online() the
        // clock stands at 100 and the next scheduled packet prints at tick 101; the join titles
        // are played out so later output holds only what the test causes.
        play(100);
    }

    /** The texts (or times) of one player's packets of one action. */
    private static List<String> packets(List<String> output, String player, String action) {
        List<String> texts = new ArrayList<>();
        for (String line : output) {
            // The limit of 5 keeps a text with spaces whole in parts[4]; "tick 104 Lee&co TITLE
            // §bB" splits into tick, 104, Lee&co, TITLE and §bB.
            String[] parts = line.split(" ", 5);
            // Lines such as "Alice joined" or replies fail the first check, so the && stops before
            // parts[2] is read; the player name is compared with its case.
            if (parts[0].equals("tick") && parts[2].equals(player) && parts[3].equals(action)) {
                texts.add(parts[4]);
            }
        }
        return texts;
    }

    @Test
    public void enableWritesTheDefaultsKeepsTheUserValuesAndInstallsActionApi() throws Exception {
        // Only the prefix is given, so the assertions below check that this value is kept while
        // the other listed lines appear beside it.
        start("Messages:", "  prefix: 'X '");
        String config = FileUtils.readFileToString(new File("plugins/AnimatedTitle/config.yml"), "UTF-8");
        for (String line : new String[] {"prefix: 'X '", "date_format: HH:mm:ss dd.MM.yyyy", "motd_rejoin: example",
                "enable_permission_trigger: true", "title_sent_permission: '&7The title was sent to all players with",
                "priority: 10", "- '&7Example'", "- '&eExample'", "interval: 5"}) {
            assertTrue(line, config.contains(line));
        }
        assertTrue(new File("plugins/ActionAPI.jar").isFile());
        assertTrue(server.isPluginEnabled("ActionAPI"));
    }

    @Test
    public void noArgumentsGivesTheVersionLine() throws Exception {
        start();
        // Alice never joined, yet "as Alice" still runs the command as her, because the server
        // creates a player for any name; a player gets the coloured prefix, the console the plain
        // one.
        assertEquals(Arrays.asList("to Alice: §8[§aAnimatedTitle§8] §7AnimatedTitle version 1.0 by titlemaker",
                "to CONSOLE: [AnimatedTitle] AnimatedTitle version 1.0 by titlemaker"),
                type("as Alice animatedtitle", "animatedtitle"));
    }

    @Test
    public void sendFromPlayerPlaysTheTitleToTheTarget() throws Exception {
        start();
        online("Alice", "Bob");
        type("perm Bob animatedtitle.send");
        assertEquals(Arrays.asList("to Bob: §8[§aAnimatedTitle§8] §7The title was been sent to Alice"),
                type("as Bob animatedtitle send Alice example"));
        List<String> output = play(100);
        // 14 is the number of TITLE packets the default example title sends within 100 ticks; Bob,
        // who sent it, gets none.
        assertEquals(14, packets(output, "Alice", "TITLE").size());
        assertTrue(packets(output, "Bob", "TITLE").isEmpty());
    }

    @Test
    public void sendErrorsReplyAndSendNothing() throws Exception {
        start();
        online("Alice", "Bob");
        type("perm Bob animatedtitle.send");
        // The replies come in order: unknown title, offline target, missing title name, and a
        // sender without animatedtitle.send.
        assertEquals(Arrays.asList(
                "to Bob: §8[§aAnimatedTitle§8] §cThis title does not exists",
                "to Bob: §8[§aAnimatedTitle§8] §cThis player is not online",
                "to Bob: §8[§aAnimatedTitle§8] §cTo few args",
                "to Alice: §8[§aAnimatedTitle§8] §cYou have no permission to do this"),
                type("as Bob animatedtitle send Alice nope", "as Bob animatedtitle send Carl example",
                        "as Bob animatedtitle send Alice", "as Alice animatedtitle send Bob example"));
        // Nothing at all may print in the next 100 ticks, so none of the failed sends may have
        // scheduled a packet.
        assertTrue(play(100).isEmpty());
    }

    @Test
    public void consoleAndCommandBlockSendGetPlainReplies() throws Exception {
        start();
        online("Alice");
        // Console replies drop the coloured prefix and are worded apart from the player ones, such
        // as "TitleUniversal sent!".
        assertEquals(Arrays.asList(
                "to CONSOLE: [AnimatedTitle] TitleUniversal sent!",
                "to CONSOLE: [AnimatedTitle] TitleUniversal not found!",
                "to CONSOLE: [AnimatedTitle] This player is not online",
                "to CONSOLE: [AnimatedTitle] To few arguments"),
                type("animatedtitle send Alice example", "animatedtitle send Alice nope",
                        "animatedtitle send Carl example", "animatedtitle send Alice"));
        assertEquals(14, packets(play(100), "Alice", "TITLE").size());
        // A command block sender is printed as "@" and gets the plain reply as well.
        assertEquals(Arrays.asList("to @: [AnimatedTitle] This player is not online"),
                type("block animatedtitle send Carl example"));
    }

    @Test
    public void sendAllReachesEveryOnlinePlayer() throws Exception {
        start();
        online("Alice", "Bob", "Carl");
        // Carl quits, so he is no longer among the online players, and the assertions below expect
        // sendall to skip him.
        type("quit Carl", "perm Bob animatedtitle.sendall");
        assertEquals(Arrays.asList("to Bob: §8[§aAnimatedTitle§8] §7The title was sent to all online players"),
                type("as Bob animatedtitle sendall example"));
        List<String> output = play(100);
        assertEquals(14, packets(output, "Alice", "TITLE").size());
        assertEquals(14, packets(output, "Bob", "TITLE").size());
        assertTrue(packets(output, "Carl", "TITLE").isEmpty());
        assertEquals("to CONSOLE: [AnimatedTitle] The title was sent to all online players",
                type("animatedtitle sendall example").get(0));
    }

    @Test
    public void sendGroupReachesOnlyTheGroupsMembers() throws Exception {
        start();
        online("Alice", "Bob");
        type("group Alice admin", "group Bob user", "perm Bob animatedtitle.sendgroup");
        // The group is typed in capitals but registered as admin, so the match must ignore case.
        assertEquals(Arrays.asList("to CONSOLE: [AnimatedTitle] The title was sent to the group"),
                type("animatedtitle sendgroup ADMIN example"));
        List<String> output = play(100);
        assertEquals(14, packets(output, "Alice", "TITLE").size());
        assertTrue(packets(output, "Bob", "TITLE").isEmpty());
        assertEquals("to Bob: §8[§aAnimatedTitle§8] §7The title was sent to all players in the group",
                type("as Bob animatedtitle sendgroup admin example").get(0));
        // Vault without a Chat provider: sendgroup does nothing, as without Vault.
        Main.chat = null;
        // After the null, neither sender gets even a reply line.
        assertTrue(type("animatedtitle sendgroup admin example", "as Bob animatedtitle sendgroup admin example").isEmpty());
    }

    @Test
    public void sendPermReachesOnlyTheNodesHolders() throws Exception {
        start();
        online("Alice", "Bob");
        type("perm Alice some.node", "perm Bob animatedtitle.sendperm");
        assertEquals(Arrays.asList("to Bob: §8[§aAnimatedTitle§8] §7The title was sent to all players with the permission"),
                type("as Bob animatedtitle sendperm some.node example"));
        List<String> output = play(100);
        assertEquals(14, packets(output, "Alice", "TITLE").size());
        assertTrue(packets(output, "Bob", "TITLE").isEmpty());
        assertEquals("to CONSOLE: [AnimatedTitle] The title was sent to all players with the permission",
                type("animatedtitle sendperm some.node example").get(0));
    }

    @Test
    public void reloadTakesTheEditedConfigAndKeepsOneChecker() throws Exception {
        start();
        online("Alice", "Bob");
        type("quit Bob", "join Bob");
        File file = new File("plugins/AnimatedTitle/config.yml");
        // The changed message shows the reload rereads messages; the appended lines are indented
        // two spaces, so they nest under whatever top-level key comes last in the written file,
        // which the test expects to be Titles.
        String config = FileUtils.readFileToString(file, "UTF-8").replace("&7The title was been sent to", "Sent to");
        FileUtils.writeStringToFile(file, config + "  fresh:\n    title: {text: [F], interval: 1}\n"
                + "    subtitle: {text: [f], interval: 1}\n", "UTF-8");
        assertEquals(Arrays.asList("to CONSOLE: [AnimatedTitle] Successfully reloaded the config"),
                type("animatedtitle reload"));
        type("perm Bob animatedtitle.send");
        assertEquals(Arrays.asList("to Bob: §8[§aAnimatedTitle§8] Sent to Alice"),
                type("as Bob animatedtitle send Alice fresh"));
        // One text at interval 1 gives a single TITLE packet within 20 ticks.
        assertEquals(Arrays.asList("F"), packets(play(20), "Alice", "TITLE"));
        // Bob was in the old checker too, which is cancelled: a gained permission plays the title once.
        type("perm Bob animatedtitle.title.example");
        assertEquals(14, packets(play(100), "Bob", "TITLE").size());
    }

    @Test
    public void unknownArgumentGetsItsReply() throws Exception {
        start();
        assertEquals(Arrays.asList("to Alice: §8[§aAnimatedTitle§8] §cUnknown argument",
                "to CONSOLE: &8[&aAnimatedTitle&8] Unknown argument"),
                type("as Alice animatedtitle foo", "animatedtitle foo"));
    }

    @Test
    public void animationSendsEveryFrameAndClosesWithTheConfiguredTimes() throws Exception {
        // In the single-quoted YAML string the double quotes and the backslash are literal, so the
        // packet JSON must escape them or ChatSerializer.a throws when Gson parses it.
        start("Titles:",
                "  small:",
                "    fadein: 10",
                "    staytime: 40",
                "    fadeout: 20",
                "    title: {text: ['&aA \"q\" \\ {player}', '&bB'], interval: 4}",
                "    subtitle: {text: [s1], interval: 6}");
        online("Lee&co");
        type("animatedtitle send Lee&co small");
        // The step is ggT(4, 6) = 2 ticks; a delay of 0 runs on the next tick, as 1 does. Colour codes are translated before
        // {player} is replaced, so the & in the name stays.
        assertEquals(Arrays.asList(
                "tick 101 Lee&co TITLE §aA \"q\" \\ Lee&co",
                "tick 101 Lee&co SUBTITLE s1",
                "tick 101 Lee&co TIMES 0 12 0",
                "tick 102 Lee&co TITLE §aA \"q\" \\ Lee&co",
                "tick 102 Lee&co SUBTITLE s1",
                "tick 102 Lee&co TIMES 0 12 0",
                "tick 104 Lee&co TITLE §bB",
                "tick 104 Lee&co SUBTITLE s1",
                "tick 104 Lee&co TIMES 0 40 20",
                "tick 106 Lee&co TITLE §bB",
                "tick 106 Lee&co TIMES 0 40 20"), play(20));
    }

    @Test
    public void firstJoinPlaysTheFirstJoinTitleOnlyOnce() throws Exception {
        // The hello title has an empty subtitle list, and motd_firstjoin names it as the
        // first-join title.
        start("Settings:", "  motd_firstjoin: hello",
                "Titles:", "  hello: {title: {text: [Hi], interval: 1}, subtitle: {text: [], interval: 1}}");
        type("join Alice");
        assertEquals(Arrays.asList("Hi"), packets(play(20), "Alice", "TITLE"));
        type("quit Alice", "join Alice");
        // The second join leads to no output at all within 20 ticks.
        assertTrue(play(20).isEmpty());
    }

    @Test
    public void gainedPermissionPlaysItsTitle() throws Exception {
        start("Titles:",
                "  low: {priority: 1, title: {text: [Low], interval: 1}, subtitle: {text: [], interval: 1}}",
                "  high: {priority: 5, title: {text: [High], interval: 1}, subtitle: {text: [], interval: 1}}");
        online("Alice", "Bob");
        // Seeds a new checker with the permissions held now, which do not fire.
        type("perm Alice animatedtitle.title.low", "animatedtitle reload", "quit Bob", "join Bob");
        assertTrue(play(20).isEmpty());
        // A returning player starts with nothing known; of two titles gained together the higher priority plays.
        type("perm Bob animatedtitle.title.low", "perm Bob animatedtitle.title.high", "quit Bob", "join Bob");
        assertEquals(Arrays.asList("High"), packets(play(20), "Bob", "TITLE"));
        // Taken away and given again, it fires again.
        type("unperm Alice animatedtitle.title.low");
        play(20);
        type("perm Alice animatedtitle.title.low");
        assertEquals(Arrays.asList("Low"), packets(play(20), "Alice", "TITLE"));
        type("quit Alice", "unperm Alice animatedtitle.title.low");
        play(20);
        type("perm Alice animatedtitle.title.low");
        // Alice is offline when the node returns, so nothing plays.
        assertTrue(play(20).isEmpty());
    }

    @Test
    public void apiSendsKnownTitles() throws Exception {
        start();
        online("Alice");
        // Bukkit.getPlayer works here because the CraftServer constructor set the static server;
        // the API result tells whether the title name was known.
        assertTrue(AnimatedTitleAPI.sendTitle("example", Bukkit.getPlayer("Alice")));
        assertFalse(AnimatedTitleAPI.sendTitle("nope", Bukkit.getPlayer("Alice")));
        assertEquals(14, packets(play(100), "Alice", "TITLE").size());
    }

    @Test
    public void stopEndsTheAnimation() throws Exception {
        start();
        online("Alice");
        type("animatedtitle send Alice example");
        play(10);
        // The server's disablePlugin does not drop scheduled tasks, so the silence afterwards
        // shows that the plug-in's own disabling stopped the animation begun 10 ticks earlier.
        type("stop");
        assertTrue(play(100).isEmpty());
    }
}
