package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

import java.io.File;

/**
 * A catch-log order pushed by the server, read from JSON with Gson. operate 0 uploads, 1 deletes the
 * target files; logType -1 with operate 0 uploads the given paths, any other type the log files of the
 * last catchRange days.
 */
public class CatchTask {

    private String taskId;
    private int logType;
    private int operate;
    private String[] files;
    private int catchRange;

    public boolean hasTaskId() {
        return !TextUtils.isEmpty(taskId);
    }

    public String getTaskId() {
        return taskId;
    }

    public int getLogType() {
        return logType;
    }

    public int getOperate() {
        return operate;
    }

    public File[] getTargetFiles() {
        if (files == null) {
            return null;
        }
        File[] targets = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            targets[i] = new File(files[i]);
        }
        return targets;
    }

    public int getCatchRange() {
        return catchRange;
    }
}
