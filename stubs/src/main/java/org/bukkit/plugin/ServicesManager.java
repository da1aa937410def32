/* Stand-in for Bukkit's ServicesManager (the server API can't be had here); CraftServer implements it. */
package org.bukkit.plugin;

public interface ServicesManager {

    /** The provider registered for the service, or null. */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
