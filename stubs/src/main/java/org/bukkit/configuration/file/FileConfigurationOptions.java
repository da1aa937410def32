/* Stand-in for Bukkit's FileConfigurationOptions (the server API can't be had here). */
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

    boolean copyDefaults;

    /** With true, saving writes every default that the file lacks. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}
