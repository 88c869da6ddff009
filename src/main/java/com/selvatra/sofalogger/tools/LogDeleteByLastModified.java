/*
 * Dates each file by its last-modified time, formats it through TimeUtil.getDateEN, parses it as
 * year-month-day, then hands the year and month * 30 + day to handleLogTxt.
 */
package com.selvatra.sofalogger.tools;

import java.io.File;
import java.util.Calendar;

public class LogDeleteByLastModified extends AbLogDelete {
    public LogDeleteByLastModified(int day) {
        super(day);
    }

    @Override
    public void handleNeedDeleteFile(File file) {
        String date = deleteFile(file).trim();
        String[] datas = date.split("-");
        int year = Integer.parseInt(datas[0]);
        int month = Integer.parseInt(datas[1]);
        handleLogTxt(file, LogTimeModel.create(year, Integer.parseInt(datas[2]) + (month * 30)));
    }

    /**
     * Returns the formatted modification date and deletes nothing.
     */
    private String deleteFile(File file) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(file.lastModified());
        return TimeUtil.getDateEN(c.getTime());
    }
}
