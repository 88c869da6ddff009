/*
 * Holds a log file's year and its approximate day value, month * 30 + day, as built by the
 * deletion strategies for comparison in AbLogDelete.
 */
package com.selvatra.sofalogger.tools;

public class LogTimeModel {
    private int dayOfYear;
    private int year;

    public LogTimeModel(int year, int dayOfYear) {
        this.year = year;
        this.dayOfYear = dayOfYear;
    }

    public static LogTimeModel create(int year, int dayOfYear) {
        return new LogTimeModel(year, dayOfYear);
    }

    public int getYear() {
        return this.year;
    }

    public int getValueForDayOnThisYear() {
        return this.dayOfYear;
    }
}
