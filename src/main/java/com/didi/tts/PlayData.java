package com.didi.tts;

/**
 * One thing to say: text for the synthesizer or a raw sound resource id, its priority in the
 * queue, and the item to play right after it.
 */
public class PlayData {
    /** Declared from low to high: a larger ordinal cuts in on what is playing. */
    public enum TtsPriority {
        NORMAL_PRIORITY,
        MIDDLE_PRIORITY,
        HIGH_PRIORITY
    }

    public String data;
    public int rawId;
    public TtsPriority priority = TtsPriority.NORMAL_PRIORITY;
    public PlayData next;
}
