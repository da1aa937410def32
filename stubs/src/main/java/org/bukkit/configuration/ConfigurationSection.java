/* Stand-in for Bukkit's ConfigurationSection (the server API can't be had here). */
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);
}
