/*
 * Sends a title when a player newly gains its node animatedtitle.title.<name>, remembering per
 * player and title whether the node was held on the previous run. Main builds it from the online
 * players and runs it on a timer, JoinListener adds returning players and QuitListener removes
 * those who leave.
 */
package me.stst.animatedtitle;

import java.util.HashMap;
import java.util.Set;

import org.bukkit.entity.Player;

public class PermissionChecker implements Runnable {

    private HashMap<Player, HashMap<String, Boolean>> permdata = new HashMap<>();
    private Set<String> titles;

    public PermissionChecker(Set<Player> players, Set<String> titles) {
        for (Player p : players) {
            HashMap<String, Boolean> tempperm = new HashMap<>();
            for (String title : titles) {
                tempperm.put(title, (p.hasPermission("animatedtitle.title." + title)));
            }
            permdata.put(p, tempperm);
        }
        this.titles = titles;
    }

    @Override
    public void run() {
        for (Player p : permdata.keySet()) {
            HashMap<String, Boolean> tempdata = permdata.get(p);
            Title tosend = null;
            for (String s : tempdata.keySet()) {
                // Only a change from false to true counts: if titles A at priority 5 and B at
                // priority 10 were both granted since the last run, B is sent; at equal priority
                // the first one in HashMap order is kept.
                if (!tempdata.get(s)) {
                    if (p.hasPermission("animatedtitle.title." + s)) {
                        if (tosend == null) {
                            tosend = Main.getTitles().get(s);
                        } else {
                            if (tosend.getPriority() < Main.getTitles().get(s).getPriority()) {
                                tosend = Main.getTitles().get(s);
                            }
                        }
                    }
                }
                // The stored state is refreshed for every title, so a node that is removed and
                // later granted again triggers the title again.
                tempdata.put(s, p.hasPermission("animatedtitle.title." + s));
            }
            if (tosend != null) {
                tosend.send(p);
            }
            permdata.put(p, tempdata);
        }
    }

    /**
     * Marking every title false means the next run sends the highest-priority title the player
     * already holds.
     */
    public void addPlayer(Player player) {
        HashMap<String, Boolean> tempdata = new HashMap<>();
        for (String s : titles) {
            tempdata.put(s, false);
        }
        permdata.put(player, tempdata);
    }

    public void removePlayer(Player player) {
        permdata.remove(player);
    }
}
