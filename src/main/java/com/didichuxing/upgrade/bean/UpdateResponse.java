package com.didichuxing.upgrade.bean;

import java.io.File;

/**
 * The upgrade server's answer: whether to update, the APK and patch (URL, MD5, size), the dialog texts, whether
 * it is forced, the task/version ids and update type; oldApk is an APK of this version already downloaded.
 */
public class UpdateResponse {

    public int errNum;
    public String errMsg;
    public boolean needUpdate;
    public String apkUrl;
    public String apkMD5;
    public long apkSize;
    public String patchUrl;
    public String patchMd5;
    public long patchSize;
    public String updateTitle;
    public String updateDesc;
    public String updateBtn;
    public String ignoreBtn;
    public boolean isForce;
    public int taskId;
    public int versionId;
    public int updateType;
    public String version;
    public int versionCode;
    public File oldApk;

    @Override
    public String toString() {
        return "UpdateResponse{needUpdate=" + needUpdate + ", apkUrl=" + apkUrl + ", patchUrl=" + patchUrl
                + ", isForce=" + isForce + ", versionCode=" + versionCode + "}";
    }
}
