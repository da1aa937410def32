package me.stst.animatedtitle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Test;

/**
 * Runs the plug-in the way the stand-in server does: loaded from its plugin.yml, driven by console lines and ticks,
 * its results read from what the server printed.
 */
public class AnimatedTitleTest {

    private CraftServer server;

    /** A fresh plugins/ folder, with these config.yml lines if any, and the plug-in loaded and enabled. */
    private void start(String... config) throws Exception {
        FileUtils.deleteDirectory(new File("plugins"));
        if (config.length > 0) {
            FileUtils.writeLines(new File("plugins/AnimatedTitle/config.yml"), "UTF-8", Arrays.asList(config));
        }
        server = new CraftServer();
        server.enablePlugin(server.loadPlugin(new File("../classes")));
    }

    /** Console lines; returns what they printed. */
    private List<String> type(String... lines) throws Exception {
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
            server.tick();
        }
        return new ArrayList<>(server.output.subList(from, server.output.size()));
    }

    /** Joins the players and plays out their first-join titles. */
    private void online(String... names) throws Exception {
        for (String name : names) {
            type("join " + name);
        }
        play(100);
    }

    /** The texts (or times) of one player's packets of one action. */
    private static List<String> packets(List<String> output, String player, String action) {
        List<String> texts = new ArrayList<>();
        for (String line : output) {
            String[] parts = line.split(" ", 5);
            if (parts[0].equals("tick") && parts[2].equals(player) && parts[3].equals(action)) {
                texts.add(parts[4]);
            }
        }
        return texts;
    }

    @Test
    public void sendFromPlayerPlaysTheTitleToTheTarget() throws Exception {
        start();
        online("Alice", "Bob");
        type("perm Bob animatedtitle.send");
        assertEquals(Arrays.asList("to Bob: §8[§aAnimatedTitle§8] §7The title was been sent to Alice"),
                type("as Bob animatedtitle send Alice example"));
        List<String> output = play(100);
        assertEquals("§7Example", packets(output, "Alice", "TITLE").get(12));
        assertTrue(packets(output, "Bob", "TITLE").isEmpty());
    }

    @Test
    public void animationSendsEveryFrameAndClosesWithTheConfiguredTimes() throws Exception {
        start("Titles:",
                "  small:",
                "    fadein: 10",
                "    staytime: 40",
                "    fadeout: 20",
                "    title: {text: ['&aA \"q\" \\ {player}', '&bB'], interval: 4}",
                "    subtitle: {text: [s1], interval: 2}");
        online("Lee&co");
        type("animatedtitle send Lee&co small");
        // The step is 2 ticks; a delay of 0 runs on the next tick, as 1 does. Colour codes are translated before
        // {player} is replaced, so the & in the name stays.
        assertEquals(Arrays.asList(
                "tick 101 Lee&co TITLE §aA \"q\" \\ Lee&co",
                "tick 101 Lee&co SUBTITLE s1",
                "tick 101 Lee&co TIMES 0 12 0",
                "tick 102 Lee&co TITLE §aA \"q\" \\ Lee&co",
                "tick 102 Lee&co TIMES 0 12 0",
                "tick 104 Lee&co TITLE §bB",
                "tick 104 Lee&co TIMES 0 40 20",
                "tick 106 Lee&co TITLE §bB",
                "tick 106 Lee&co TIMES 0 40 20"), play(20));
    }
}
