// Stand-in for the Getui push SDK's notification message (vendor SDK).
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTCmdMessage {
    private String taskId;
    private String messageId;
    private String pkgName;
    private String title;
    private String content;

    /**
     * Nothing sets these fields, so getters give null.
     */
    public String getTaskId() { return taskId; }

    public String getMessageId() { return messageId; }

    public String getPkgName() { return pkgName; }

    public String getTitle() { return title; }

    public String getContent() { return content; }
}
