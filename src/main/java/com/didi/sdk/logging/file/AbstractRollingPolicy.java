package com.didi.sdk.logging.file;

import java.io.File;

/**
 * Decides which file the writer appends to and when it moves on to the next one.
 */
public abstract class AbstractRollingPolicy {

    protected long dateInCurrentPeriod;

    public void setDateInCurrentPeriod(long now) {
        dateInCurrentPeriod = now;
    }

    public abstract String getActiveFile();

    public abstract boolean isTriggeringEvent(File activeFile);

    public abstract void rollover();
}
