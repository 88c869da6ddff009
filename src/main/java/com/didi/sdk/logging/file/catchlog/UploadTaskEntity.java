/*
 * Holds one resumable zip upload: its task and phone, the local zip path, a slice id and a byte
 * range. UnSuccessTaskSaver stores it as JSON with Gson and reads it back the same way, so the
 * field names are the stored format.
 */
package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

public class UploadTaskEntity {

    private String taskId;

    private String phone;

    private String zipFileName;

    private int catchType;

    private int sliceid;

    /**
     * Byte offsets of the range; isLegal requires 0 <= startPos < endPos.
     */
    private long startPos;

    private long endPos;

    public UploadTaskEntity(String taskId, String phone, String zipFileName, int catchType,
                            int sliceid, long startPos, long endPos) {
        this.taskId = taskId;
        this.phone = phone;
        this.zipFileName = zipFileName;
        this.catchType = catchType;
        this.sliceid = sliceid;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public int getCatchType() {
        return catchType;
    }

    public void setCatchType(int catchType) {
        this.catchType = catchType;
    }

    public int getSliceid() {
        return sliceid;
    }

    public void setSliceid(int sliceid) {
        this.sliceid = sliceid;
    }

    public long getStartPos() {
        return startPos;
    }

    public void setStartPos(long startPos) {
        this.startPos = startPos;
    }

    public long getEndPos() {
        return endPos;
    }

    public void setEndPos(long endPos) {
        this.endPos = endPos;
    }

    /**
     * True only when task id, phone and zip name are non-empty and the range is non-empty. For
     * example, start 0 with end 1024 passes, while start 1024 with end 1024, or start -1, fails.
     * The saver and the resume path both skip entities that fail.
     */
    public boolean isLegal() {
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(zipFileName)
                && startPos >= 0 && endPos > startPos;
    }

    @Override
    public String toString() {
        return "UploadTaskEntity{" +
                "taskId='" + taskId + '\'' +
                ", phone='" + phone + '\'' +
                ", zipFileName='" + zipFileName + '\'' +
                ", catchType=" + catchType +
                ", sliceid=" + sliceid +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                '}';
    }
}
