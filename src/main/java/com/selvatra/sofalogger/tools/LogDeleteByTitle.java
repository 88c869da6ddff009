/*
 * Dates each log from its file name and passes the year and month * 30 + day to handleLogTxt.
 * Names containing 'locsdk' or 'hawii' carry a compact yyyyMMdd date. Names starting with '1' or
 * 'logback' carry fields separated by dashes or spaces. Names matching none of these are left
 * alone.
 */
package com.selvatra.sofalogger.tools;

import android.util.Log;

import java.io.File;

public class LogDeleteByTitle extends AbLogDelete {
    public LogDeleteByTitle(int day) {
        super(day);
    }

    @Override
    public void handleNeedDeleteFile(File file) {
        String nameStr = file.getName();
        if (nameStr.contains(ILogDelete.LOC_SDK_PREFIX)) {
            handleLocSdkFile(file);
        } else {
            if (nameStr.contains(ILogDelete.LOG_HAWAII_PREFIX)) {
                deleteFile(file);
            } else if (nameStr.startsWith(ILogDelete.PHONE_NUMBER_PREFIX) || nameStr.startsWith(ILogDelete.LOG_TITLE_PREFIX)) {
                // Spaces become dashes so both separators split alike, and a name with fewer than
                // 5 fields is skipped. Parse errors in this branch are not caught here and reach
                // the loop in FileUtil.deleteRetentionFile.
                String tempName = nameStr.trim().replaceAll(" ", "-");
                String[] datas = tempName.split("-");
                if (datas.length >= 5) {
                    boolean containsLogBackTitle = tempName.contains(ILogDelete.LOG_TITLE_PREFIX);
                    if (!containsLogBackTitle) {
                        // An 8-field name shifts the date one field to the right: year, month and
                        // day are fields 2-4 instead of 1-3.
                        int index = datas.length == 8 ? 1 : 0;
                        handleLogTxt(file, LogTimeModel.create(Integer.valueOf(datas[index == 1 ? 2 : 1]).intValue(), (Integer.valueOf(datas[index == 1 ? 3 : 2]).intValue() * 30) + Integer.valueOf(datas[index == 1 ? 4 : 3]).intValue()));
                        return;
                    }
                    // For 'logback' names the date starts at field 2, or at field 3 when there are
                    // 9 fields; e.g. 'logback-app-2024-03-05-1.txt' has 6 fields, giving year 2024
                    // and value 3 * 30 + 5 = 95.
                    int index2 = datas.length == 9 ? 1 : 0;
                    handleLogTxt(file, LogTimeModel.create(Integer.valueOf(datas[index2 != 0 ? 3 : 2]).intValue(), (Integer.valueOf(datas[index2 != 0 ? 4 : 3]).intValue() * 30) + Integer.valueOf(datas[index2 != 0 ? 5 : 4]).intValue()));
                }
            }
        }
    }

    private void deleteFile(File file) {
        try {
            // Needs exactly four underscore-separated parts; the date is the fourth part up to its
            // first dash.
            String[] unit = file.getName().split("_");
            if (unit.length == 4) {
                handleLogDate(file, unit[3].split("-")[0]);
            }
        } catch (Exception e) {
            Log.e("SOFA_LOG", "dealLocSdkFile  fileNameStr = " + file.getName() + " error=" + e.toString());
        }
    }

    private void handleLogDate(File file, String date) {
        // Expects yyyyMMdd: '20240305' gives year 2024 and value 3 * 30 + 5 = 95.
        if (date == null || date.length() != 8) {
            Log.e("SOFA_LOG", "date format error");
            return;
        }
        handleLogTxt(file, LogTimeModel.create(Integer.parseInt(date.substring(0, 4)), (Integer.parseInt(date.substring(4, 6)) * 30) + Integer.parseInt(date.substring(6, 8))));
    }

    private void handleLocSdkFile(File file) {
        try {
            // The part before the first dot must split into exactly three underscore fields, and
            // the third field is the date.
            String[] arr = file.getName().split("\\.");
            String[] arr2 = arr[0].split("_");
            if (arr2.length == 3) {
                handleLogDate(file, arr2[2]);
            }
        } catch (Exception e) {
            Log.e("SOFA_LOG", "dealLocSdkFile  fileNameStr = " + file.getName() + " error=" + e.toString());
        }
    }
}
