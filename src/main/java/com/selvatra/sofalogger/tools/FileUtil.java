/*
 * Groups log-folder housekeeping: deleteRetentionFile applies a retention policy based on file
 * names or on last-modified times to each file in a folder. generateTripLogsZipFile finds a trip's
 * text logs, appends a feedback line to each and zips them. The static DELETE_STYLE picks the
 * policy; it starts as DELETE_BY_LOG_TITLE, can be reassigned, and any other value selects the
 * last-modified strategy. Both strategies use LOG_RETAIN_TIME as the day threshold.
 */
package com.selvatra.sofalogger.tools;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil {
    public static final String DELETE_BY_LOG_LAST_MODIFY = "log_last_modify";
    public static final String DELETE_BY_LOG_TITLE = "log_title";
    public static String DELETE_STYLE = DELETE_BY_LOG_TITLE;
    public static final int LOG_RETAIN_TIME = 3;

    /**
     * Writes the content plus CRLF, either appending or overwriting, and closes the writer if it
     * was created; write failures are logged, not thrown.
     */
    private static void writeTextToFile(File file, String content, boolean append) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, append);
            writer.write(content + "\r\n");
            writer.flush();
        } catch (Exception e) {
            Log.e("SOFA-LOG", "--司机端log：写入日志文本--写入异常");
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void deleteRetentionFile(File folderPath) {
        File[] files = folderPath.listFiles();
        if (files != null && files.length > 0) {
            ILogDelete logDelete = DELETE_STYLE.equals(DELETE_BY_LOG_TITLE) ? new LogDeleteByTitle(LOG_RETAIN_TIME) : new LogDeleteByLastModified(LOG_RETAIN_TIME);
            // The try wraps the whole loop, so the first exception from any file stops processing
            // of the remaining files.
            try {
                for (File file : files) {
                    logDelete.handleNeedDeleteFile(file);
                }
            } catch (Exception e) {
                Log.e("SOFA_LOG", "deleteRetentionFile  error=" + e.toString());
            }
        }
    }

    public static List<String> generateTripLogsZipFile(File dir, String tripNo, String msg) throws IOException {
        List<String> pathList = new ArrayList<>();
        List<File> pathStrList = findLogFiles(dir, tripNo);
        if (!pathStrList.isEmpty()) {
            for (File file : pathStrList) {
                FileHandle tripLogFile = new FileHandle(file);
                // Each file is opened, appended and closed before zipping so that the zip holds
                // the feedback line; an IOException here aborts the method and propagates.
                tripLogFile.open();
                tripLogFile.append("反馈内容:" + msg);
                tripLogFile.close();
                pathList.add(LogZipTools.handleFileToZipFile(file.getAbsolutePath()));
            }
        }
        return pathList;
    }

    private static List<File> findLogFiles(File dirName, String tripNo) {
        File[] listFile;
        // A missing folder, a non-directory or an empty folder yields an empty list.
        if (!dirName.exists() || !dirName.isDirectory() || (listFile = dirName.listFiles()) == null || listFile.length <= 0) {
            return Collections.emptyList();
        }
        List<File> pathList = new ArrayList<>();
        for (int i = 0; i < listFile.length; i++) {
            // Both tests are substring checks, so '.txt' anywhere in the name qualifies, not only
            // as the extension.
            if (listFile[i].getName().contains(tripNo) && listFile[i].getName().contains(".txt")) {
                pathList.add(listFile[i]);
            }
        }
        return pathList;
    }
}
