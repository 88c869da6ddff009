/*
 * Maps a server UpdateResponse onto the SDK's DownloadEntity, copying URLs, MD5s, sizes, version
 * data, dialog texts and flags field by field.
 */
package com.didi.upgrade.sdk.utlis;

import android.text.TextUtils;

import com.didi.upgrade.sdk.DownloadEntity;
import com.didichuxing.upgrade_common.bean.UpdateResponse;

public class Utils {

    private Utils(){
    }

    /**
     * Returns null when apkUrl is empty, so a response without a full APK link gives no entity
     * even if it has a patch URL; entity itself is dereferenced at once and must not be null.
     */
    public static DownloadEntity convert(UpdateResponse entity){
        if(TextUtils.isEmpty(entity.apkUrl)){
            return null;
        }
        DownloadEntity downloadEntity = new DownloadEntity();
        downloadEntity.mUrl = entity.apkUrl;
        downloadEntity.mMd5 = entity.apkMD5;
        downloadEntity.mPatchMd5 = entity.patchMd5;
        downloadEntity.mPatchUrl = entity.patchUrl;
        downloadEntity.mFileSize = entity.apkSize;
        downloadEntity.mPatchSize = entity.patchSize;
        downloadEntity.mDescription = entity.updateDesc;
        downloadEntity.mAppVersion = entity.version;
        downloadEntity.mVersioncode = entity.versionCode;
        downloadEntity.mTitle = entity.updateTitle;
        downloadEntity.mConfirmTxt = entity.updateBtn;
        downloadEntity.mCancelTxt = entity.ignoreBtn;
        downloadEntity.mType = entity.updateType;
        downloadEntity.isForce = entity.isForce;
        downloadEntity.mTaskId = entity.taskId;
        downloadEntity.mVersionId = entity.versionId;
        return downloadEntity;
    }
}
