package com.didi.sdk.logging;

public final class LoggerConfig {

    /**
     * MODE_NORMAL: the SDK's own logback-*.log files; MODE_UPLOAD: the files the app writes, picked by
     * {@link FileLoggerInit#getUploadLogReg()}.
     */
    public enum LogMode {
        MODE_NORMAL,
        MODE_UPLOAD
    }

    private LoggerConfig() {
    }
}
