package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

/**
 * A pushed order to send the listing of the log directory, read from JSON with Gson.
 */
public class GetTreeTask {

    private String taskId;
    private long pushTimestamp;

    public boolean hasTaskId() {
        return !TextUtils.isEmpty(taskId);
    }

    public String getTaskId() {
        return taskId;
    }

    public long getPushTimestamp() {
        return pushTimestamp;
    }
}
