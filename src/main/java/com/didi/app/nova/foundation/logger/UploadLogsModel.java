/*
 * Holds one log-upload request: operation, task id, log type, path and triggering event type, set
 * once in the constructor with no setters, plus a readable toString.
 */
package com.didi.app.nova.foundation.logger;

/**
 * UploadLogs日志上传模型
 */

public class UploadLogsModel {

    /**
     * 上传操作
     */
    private Integer Operate;

    /**
     * 上传的任务id
     */
    private String TaskId;

    /**
     * 日志类型
     */
    private Integer LogType;

    /**
     * 日志路径
     */
    private String LogPath;

    /**
     * 上传日志触发的事件类型
     */
    private Integer EventType;

    /**
     * Any argument may be null; values are stored as given without checks.
     */
    public UploadLogsModel(Integer mOperate, String mTaskId, Integer mLogType, String mLogPath, Integer mEventType) {
        this.Operate = mOperate;
        this.TaskId = mTaskId;
        this.LogType = mLogType;
        this.LogPath = mLogPath;
        this.EventType = mEventType;
    }

    public String getTaskId() {
        return TaskId;
    }


    public Integer getLogType() {
        return LogType;
    }


    public String getLogPath() {
        return LogPath;
    }


    public Integer getEventType() {
        return EventType;
    }

    public Integer getOperate() {
        return Operate;
    }

    @Override
    public String toString() {
        // Null fields print as null, e.g. { Operate=1, TaskId=null, LogType=2, LogPath=null,
        // EventType=3 }.
        return "{" +
                " Operate=" + Operate +
                ", TaskId=" + TaskId +
                ", LogType=" + LogType +
                ", LogPath=" + LogPath +
                ", EventType=" + EventType +
                " }";
    }
}
