/*
 * Stand-in for Vault's Chat service (Vault can't be had here): the groups are the ones given at the stand-in
 * server's console with `group NAME GROUP`.
 */
package net.milkbowl.vault.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Chat {

    private final Map<String, List<String>> groups = new HashMap<>();

    public void addGroup(String player, String group) {
        groups.computeIfAbsent(player.toLowerCase(), k -> new ArrayList<>()).add(group);
    }

    public String[] getPlayerGroups(Player player) {
        return groups.getOrDefault(player.getName().toLowerCase(), new ArrayList<>()).toArray(new String[0]);
    }
}
