/*
 * Static helpers for log files, network state and threads. They build the app-private log
 * directory and daily file names such as logback-<yyyy-MM-dd><index>.log. They also build regexes
 * that match one day's files. In normal mode the regex matches the daily name. In upload mode it
 * comes from the configured filter, with date runs and a phone-number placeholder filled in.
 * filesInFolderMatchingStemRegex, findHighestCounter and extractCounter use such a regex to list
 * files and read the numeric counter from group 1. Shared formatters cache the last formatted day.
 */
package com.didi.sdk.logging.file;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.logging.FileLoggerInit;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.file.catchlog.SwarmHelper;
import com.didichuxing.foundation.util.ProcessUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    public static final String DAILY_DATE_PATTERN = "yyyy-MM-dd";
    public static final String REG_PHONENUM = "phoneNum";
	public static final String DAILY_DATE_PATTERN_NO_UNDERLINE = "yyyyMMdd";
	public static final String DATE_PATTERN_REG = "yyyy\\S*MM\\S*dd";

	private final static CachingDateFormatter DAILY_FORMATTER = new CachingDateFormatter(DAILY_DATE_PATTERN);
    private static final CachingDateFormatter DAILY_NO_UNDERLINE_FORMATTER = new CachingDateFormatter
            (DAILY_DATE_PATTERN_NO_UNDERLINE);

    private Util() {
	}

    /**
     * @return log文件路径
     */
    public static String getLogFilePath(Date date, int index) {
		String directory = getLogFileDirectory().getAbsolutePath();
        // For index 2, the path is the log directory, then "/logback-", the formatted day and
        // "2.log".
        return directory + "/" + convertToFileName(date, index);
    }

    /**
     * @return log文件所在文件夹
     */
    public static File getLogFileDirectory() {
        // Builds <data dir>/data/<package>/files/log/ by hand and creates it on demand.
        String path = getAppFilesDir(ProcessUtil.getPackageName()) + "/log/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 匹配特定日期Log文件的正则
     * <br>Normal模式下匹配格式：logback-yyyy-MM-ddx.log, x为1至3位数字
     *
     * @see #toRegexForFixedDate(Date, LoggerConfig.LogMode)
     */
    public static String toRegexForFixedDate(Date date) {
        return toRegexForFixedDate(date, LoggerConfig.LogMode.MODE_NORMAL);
    }

    /**
     * 匹配特定日期Log文件的正则
     */
    public static String toRegexForFixedDate(Date date, LoggerConfig.LogMode mode) {
        if (mode == LoggerConfig.LogMode.MODE_NORMAL) {
            // Group 1 captures a counter of 1 to 3 digits. extractCounter reads that group back.
            return "logback-" + DAILY_FORMATTER.format(date.getTime()) + "(\\d{1,3}).log";
		} else {
            // Upload mode starts from the configurable filter instead of a fixed file name.
            String pattern = FileLoggerInit.getUploadLogReg();
			// 捕Log时，过滤文件
			if (!TextUtils.isEmpty(pattern)) {
				Pattern pc = Pattern.compile(DATE_PATTERN_REG);
				Matcher m = pc.matcher(pattern);
				// Each run from yyyy through MM to dd is formatted with its own text as the date
				// pattern. With the default filter, yyyyMMdd becomes the target day's 8 digits.
				while (m.find()) {
					String dataPattern = m.group();
					pattern = pattern.replace(dataPattern,
                            new CachingDateFormatter(dataPattern).format(date.getTime()));
				}
				// 手机号
                if (pattern.contains(REG_PHONENUM)) {
					String phoneNum = SwarmHelper.getUserPhoneNumber();
					// A leading plus sign is escaped so the regex treats it as a literal and not
					// as a quantifier.
					if (phoneNum.startsWith("+")) {
						phoneNum = "\\" + phoneNum;
					}
                    // Every occurrence of the placeholder is replaced with the user's number.
                    pattern = pattern.replace(REG_PHONENUM, phoneNum);
                }
            }
            return pattern;
        }
    }

    public static String convertToFileName(Date date, int index) {
        // The counter follows the date with no separator. Index 12 gives "...12.log", which the
        // normal-mode regex reads back as 12.
        return "logback-" + DAILY_FORMATTER.format(date.getTime()) + index + ".log";
	}

	private static String getAppFilesDir(String packageName) {
		File dataDir = Environment.getDataDirectory();
        StringBuilder builder = new StringBuilder(dataDir.getAbsolutePath());
		// The path is built from the system data directory and the package name, without using a
		// Context.
		builder.append("/data/").append(packageName).append("/files");
		return builder.toString();
	}

	public static File getAppRootDir(String packageName) {
		File dataDir = Environment.getDataDirectory();
		return new File(dataDir.getAbsolutePath(), "/data/" + packageName);
    }

    public static File[] filesInFolderMatchingStemRegex(File dir, final String stemRegex) {
		if (dir == null) {
            return new File[0];
		}
        // A null directory, a missing path or a plain file all yield an empty array. Names must
        // match the whole regex, because String.matches anchors both ends.
        if (dir.exists() && dir.isDirectory()) {
            return dir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.matches(stemRegex);
                }
            });
        } else {
            return new File[0];
        }
    }

	public static int findHighestCounter(File[] matchingFileArray, String stemRegex) {
		// An empty array returns Integer.MIN_VALUE, so callers must treat that value as meaning no
		// files. Every file must match stemRegex, or extractCounter throws.
		int max = Integer.MIN_VALUE;
		for (File aMatchingFileArray : matchingFileArray) {
			int index = extractCounter(aMatchingFileArray, stemRegex);
			if (max < index) {
				max = index;
			}
		}
		return max;
    }

    /**
     * Given a stem regex and a file name, this method returns the value of the counter.
     *
     * @param file
     * @param stemRegex
     * @return counter value
     */
    public static int extractCounter(File file, String stemRegex) {
        Pattern p = Pattern.compile(stemRegex);

        String input = file.getName();
        Matcher m = p.matcher(input);
        if (m.matches()) {
            String counterAsStr = m.group(1);
            // Group 1 must hold only digits. Otherwise the Integer constructor throws
            // NumberFormatException.
            return new Integer(counterAsStr);
        }

        throw new IllegalStateException("The regex [" + stemRegex + "] should match [" + input + "]");
    }

    /**
     * Check if there is network connection
     *
     * @param context Context
     * @return true for connected, false for not
     */
    public static boolean isNetworkAvailable(Application context) {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // The result is true only when there is an active network and it is connected. A
            // missing service also yields false.
            connected = activeNetwork != null && activeNetwork.isConnected();
        }
        return connected;
    }

    public static String getNetworkType(Application context) {
        final String typeNone = "NONE";
        String type = typeNone;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                // The name is upper-cased, for example "WIFI". When nothing is connected, the
                // result is "NONE".
                type = activeNetwork.getTypeName().toUpperCase();
            }
        }
        return type;
    }

    public static boolean isMainThread() {
        // The current thread is the main thread exactly when its looper is the main looper.
        // Threads without a looper give null here, so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static long getLength(String msg, Charset charset) {
        if (null == msg) {
            return 0;
        }
        // Counts encoded bytes, not characters. "é" is 2 bytes in UTF-8, and null counts as 0.
        byte[] allBytes = msg.getBytes(charset);
        return allBytes.length;
    }
}
