package me.stst.animatedtitle;

import java.util.List;

/**
 * The title or the subtitle line: its texts, shown one after another, each for interval ticks.
 */
public class TitleElement {

    private List<String> text;
    private int interval;

    /**
     * Keeps the given list itself, not a copy.
     */
    public TitleElement(List<String> text, int interval) {
        this.text = text;
        this.interval = interval;
    }

    public List<String> getText() {
        return text;
    }

    public int getInterval() {
        return interval;
    }
}
