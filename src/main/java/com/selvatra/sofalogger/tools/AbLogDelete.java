/*
 * Base for log-retention strategies: subclasses turn a file into a year plus an approximate day
 * value and call handleLogTxt. That method compares the value with today and deletes the file once
 * the gap reaches the threshold given in days.
 */
package com.selvatra.sofalogger.tools;

import java.io.File;

public abstract class AbLogDelete implements ILogDelete {
    private int logLineTime;

    public int getLogLineTime() {
        return this.logLineTime;
    }

    public AbLogDelete(int day) {
        this.logLineTime = day;
    }

    private boolean deleteFile(File file) {
        if (file == null || !file.isFile() || !file.exists()) {
            return false;
        }
        file.delete();
        return true;
    }

    private void deleteIfExpired(int nowValue, int fileValue, File needFile) {
        if (nowValue - fileValue >= getLogLineTime()) {
            deleteFile(needFile);
        }
    }

    /**
     * Today's value is month * 30 + day; e.g. today 2024-03-05 gives 95, a file from 2024-01-10
     * gives 40, and 55 >= 3 deletes it. Files dated in a later year than today are kept.
     */
    public void handleLogTxt(File file, LogTimeModel timeModel) {
        String dateStr = TimeUtil.getDate();
        String[] datas = dateStr.trim().split("-");
        int year = Integer.parseInt(datas[0]);
        int month = Integer.parseInt(datas[1]);
        int day = Integer.parseInt(datas[2]);
        // day value approximated as month * 30 + day
        int nowValue = (month * 30) + day;
        if (year == timeModel.getYear()) {
            deleteIfExpired(nowValue, timeModel.getValueForDayOnThisYear(), file);
            return;
        }
        int yearLine = year - timeModel.getYear();
        if (yearLine >= 2) {
            deleteFile(file);
        } else if (yearLine == 1) {
            // For last year's files today's month is shifted by 12: today 2024-01-02 gives 392
            // against 390 for 2023-12-30, a gap of 2, so a 3-day threshold keeps the file.
            deleteIfExpired(((month + 12) * 30) + day, timeModel.getValueForDayOnThisYear(), file);
        }
    }
}
