package me.stst.animatedtitle;

import org.bukkit.entity.Player;

/**
 * A title made from the config. It plays through the title packets of the server version, v1_8_R3.
 */
public class TitleUniversal implements Title {

    private Title_v1_8_R3 title;
    private int priority;

    /**
     * The 1.8 animation fades nothing in, so fadein is not used. With register set, the title is put into Main's
     * titles map under its name.
     */
    public TitleUniversal(String name, TitleElement title, TitleElement subtitle, int fadein, int staytime, int fadeout, int priority, boolean register) {
        // Neither element may be null, because the step is worked out from both intervals right
        // here.
        this.title = new Title_v1_8_R3(title, subtitle, staytime, fadeout);
        this.priority = priority;
        if (register) {
            // Map put replaces any title already registered under the same name.
            Main.titles.put(name, this);
        }
    }

    @Override
    public TitleElement getTitle() {
        return title.getTitle();
    }

    @Override
    public TitleElement getSubTitle() {
        return title.getSubTitle();
    }

    @Override
    public void send(Player player) {
        title.send(player);
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
