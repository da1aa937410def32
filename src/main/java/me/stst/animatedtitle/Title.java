/*
 * Contract for a sendable animated title: title and subtitle elements plus a priority that
 * PermissionChecker compares.
 */
package me.stst.animatedtitle;

import org.bukkit.entity.Player;

public interface Title {

    public TitleElement getTitle();

    public TitleElement getSubTitle();

    public void send(Player player);

    public int getPriority();

}
