/*
 * Holds static logging settings that other logging code reads: log mode, log directory, logcat
 * toggle, upload switch, server host and the file-name regex used when gathering logs to upload.
 * init should run before readers call getLogMode or getLoggerDir. Until then, the mode is
 * MODE_NORMAL and the directory is null.
 */
package com.didi.sdk.logging;

import java.io.File;

public final class FileLoggerInit {
    private static File loggerDir = null;
    private static LoggerConfig.LogMode logMode = LoggerConfig.LogMode.MODE_NORMAL;
    /**
     * 控制logcat
     */
    private static boolean logcatEnabled = false;
    private static boolean uploadLogActive = true;
    /**
     * Default filter for upload mode. Util.toRegexForFixedDate replaces the yyyyMMdd run with the
     * target day in that same form before matching file names.
     */
    private static String uploadLogReg = "\\w+yyyyMMdd\\S*.txt$";
	private static String serverHost = "https://logs.example/";

    private FileLoggerInit() {
    }

	/**
	 * Overwrites both mode and directory together, so passing a null directory clears the one set
	 * earlier.
	 */
	public static void init(LoggerConfig.LogMode mode, File loggerDir) {
		FileLoggerInit.logMode = mode;
		FileLoggerInit.loggerDir = loggerDir;
	}

    /**
     * 设置日志捕获时，过滤哪些文件。用正则表达式。
     * <br>注意，yyyy SimpleDateFormat 中的年
     * <br>例子：\w+yyyyMMdd\S*.txt$
     *
     * @param reg 过滤文件的正则表达式
     */
    public static void setUploadLogReg(String reg) {
        // A null or empty regex is ignored, so the earlier filter stays in force.
        if (reg != null && 0 != reg.length()) {
            FileLoggerInit.uploadLogReg = reg;
        }
    }

    public static String getUploadLogReg() {
        return uploadLogReg;
    }

	public static LoggerConfig.LogMode getLogMode() {
		return logMode;
	}

	public static File getLoggerDir() {
		return loggerDir;
	}

	/**
	 * isNormal and isUpload compare against the current mode. Any other mode value makes both
	 * return false.
	 */
	public static boolean isNormal() {
		return logMode == LoggerConfig.LogMode.MODE_NORMAL;
	}

	public static boolean isUpload() {
		return logMode == LoggerConfig.LogMode.MODE_UPLOAD;
	}

    public static void setUploadLogActive(boolean active) {
        uploadLogActive = active;
    }

    public static boolean isUploadLogActive() {
        return uploadLogActive;
    }

	public static String getServerHost() {
		return serverHost;
	}

	public static void setServerHost(String serverHost) {
		FileLoggerInit.serverHost = serverHost;
	}

    /**
     * logcat输出开关
     *
     * @param enabled true到logcat；false不输出
     */
    public static void setLogcatToggle(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static boolean isLogcatEnable() {
        return logcatEnabled;
    }
}
