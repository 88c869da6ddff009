/*
 * Plain data holder for one upgrade offer, filled from a server response and read by the download
 * and statistics code. isApk and the URL choice in Upgrade.enqueue use the same empty-patch-URL
 * test, so they always agree on whether the full package or the patch is used.
 */
package com.didi.upgrade.sdk;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;

import java.io.Serializable;

public class DownloadEntity implements Serializable {

    /**
     * 测试版本 具体请参照{@link #mType}
     */
    public final static int TEST_MODEL = 1;
    /**
     * 自由升级 具体请参照{@link #mType}
     */
    public final static int FREE_MODEL = 2;
    /**
     * 是否强制升级 具体请参照{@link #mType}
     */
    public final static int FORCE_MODEL = 3;


    /**
     * 是否强升
     */
    public boolean isForce;
    /**
     * 当前app版本名
     */
    public String mAppVersion;
    /**
     * app版本号
     */
    public int mVersioncode;
    /**
     * 提示类型（具体请查看{@link #TEST_MODEL}{@link #FREE_MODEL}{@link #FORCE_MODEL}）
     */
    public int mType;
    /**
     * 全量包下载地址
     */
    public String mUrl;
    /**
     * 全量包md5
     */
    public String mMd5;
    /**
     * 升级包文件大小
     */
    public long mFileSize;
    /**
     * 升级提示语
     */
    public String mDescription;
    /**
     * 补丁包下载地址, 增量包下载地址，有就走增量升级，无则走全量升级
     */
    public String mPatchUrl;
    /**
     * 补丁包MD5
     */
    public String mPatchMd5;
    /**
     * 升级的标题
     */
    public String mTitle;
    /**
     * 补丁包大小
     */
    public long mPatchSize;
    /**
     * 确认标题
     */
    public String mConfirmTxt;
    /**
     * 取消标题
     */
    public String mCancelTxt;
    /**
     * 任务id
     */

    public int mTaskId;
    /**
     * 版本id
     */

    public int mVersionId;

    public DownloadEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * True when mPatchUrl is null or empty, which means the full package at mUrl is downloaded;
     * any non-empty patch URL selects the patch path instead.
     */
    public boolean isApk() {
        return TextUtils.isEmpty(mPatchUrl);
    }

    @Override
    public String toString() {
        // Lists most fields for logging, but mTaskId and mVersionId are not included.
        return "DownloadEntity{" +
                "isForce=" + isForce +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mVersioncode=" + mVersioncode +
                ", mType=" + mType +
                ", mUrl='" + mUrl + '\'' +
                ", mMd5='" + mMd5 + '\'' +
                ", mFileSize=" + mFileSize +
                ", mDescription='" + mDescription + '\'' +
                ", mPatchUrl='" + mPatchUrl + '\'' +
                ", mPatchMd5='" + mPatchMd5 + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mPatchSize=" + mPatchSize +
                ", mConfirmTxt='" + mConfirmTxt + '\'' +
                ", mCancelTxt='" + mCancelTxt + '\'' +
                '}';
    }

}
