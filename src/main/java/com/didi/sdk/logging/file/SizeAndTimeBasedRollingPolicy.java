package com.didi.sdk.logging.file;

import java.io.File;
import java.util.Date;

/**
 * One series of files a day, logback-yyyy-MM-dd&lt;index&gt;.log: a new day starts at index 0, a file that
 * reaches {@link #MAX_FILE_SIZE} is followed by the next index. On start the highest index already on
 * disk for the day is continued. The size is looked at only when the invocation gate lets it.
 */
public class SizeAndTimeBasedRollingPolicy extends AbstractRollingPolicy {

    static final long MAX_FILE_SIZE = 5 * 1024 * 1024;

    private final RollingCalendar rollingCalendar = new RollingCalendar();
    private final InvocationGate invocationGate = new DefaultInvocationGate();
    private long nextPeriodStart;
    private int currentIndex;
    private boolean periodElapsed;

    @Override
    public void setDateInCurrentPeriod(long now) {
        super.setDateInCurrentPeriod(now);
        Date date = new Date(now);
        nextPeriodStart = rollingCalendar.getNextTriggeringMillis(date);
        String stemRegex = Util.toRegexForFixedDate(date);
        File[] existing = Util.filesInFolderMatchingStemRegex(Util.getLogFileDirectory(), stemRegex);
        currentIndex = (existing == null || existing.length == 0) ? 0 : Util.findHighestCounter(existing, stemRegex);
    }

    @Override
    public String getActiveFile() {
        return Util.getLogFilePath(new Date(dateInCurrentPeriod), currentIndex);
    }

    @Override
    public boolean isTriggeringEvent(File activeFile) {
        long now = System.currentTimeMillis();
        if (now >= nextPeriodStart) {
            periodElapsed = true;
            return true;
        }
        if (invocationGate.isTooSoon(now)) {
            return false;
        }
        return activeFile.length() >= MAX_FILE_SIZE;
    }

    @Override
    public void rollover() {
        if (periodElapsed) {
            periodElapsed = false;
            setDateInCurrentPeriod(System.currentTimeMillis());
        } else {
            currentIndex++;
        }
    }
}
