/*
 * Relays download events from a wrapped DownloadCallback and, when the entity has a patch URL,
 * rebuilds the full APK by merging the downloaded patch with the installed APK. A finished
 * download goes to verifyAndComplete, which checks the APK MD5 and reports directly, or to
 * startPatchThread, which runs mergePatch on a new thread. mergePatch checks the patch MD5 and
 * free space, merges, checks the result and posts its outcome to a main-looper Handler, so patch
 * results reach the wrapped callback on the main thread.
 */
package com.didi.upgrade.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.didi.download.engine.FileProvider;
import com.didi.upgrade.sdk.patch.Patch;
import com.didi.upgrade.sdk.utlis.FileUtils;

import java.io.File;

class PatchDownloadCallback extends DownloadCallback{

    private DownloadCallback mCallback;
    private DownloadEntity mEntity;
    private Context mContext;
    private static final String NEW_APK_NAME = "new.apk";
    private Patch mPatch;

    private static final int MSG_PATCH_FAIL = 0x01;
    private static final int MSG_PATCH_COMPLETE = 0x02;

    /**
     * Runs on the main looper; mergePatch sends its result here from the worker thread, with the
     * failure reason in arg1 or the merged file in obj.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

                case MSG_PATCH_FAIL:
                    mCallback.onPatchFail(msg.arg1);
                    break;

                case MSG_PATCH_COMPLETE:
                    mCallback.onPatchComplete((File) msg.obj);
                    break;
            }
        }
    };


    PatchDownloadCallback(DownloadCallback callback, DownloadEntity entity, Context context, Patch patch){
        mCallback = callback;
        mEntity = entity;
        mContext = context;
        mPatch = patch;
    }

    @Override
    public void onFail(Throwable e, int code) {
        mCallback.onFail(e, code);

        //debug 信息
        Statistical.downloadFailTrack(code);
    }

    @Override
    public void onProgress(final long progress, final long max) {
        mCallback.onProgress(progress, max);
    }

    @Override
    public void onCancel() {
        mCallback.onCancel();
    }

    /**
     * With a non-empty mPatchUrl the downloaded file is a patch and is merged off the calling
     * thread; otherwise it is the full APK and is checked at once.
     */
    @Override
    public void onComplete(final File file) {

        //debug 信息
        Statistical.downloadSuccessTrack();

        //有patch 包
        if(!TextUtils.isEmpty(mEntity.mPatchUrl)){
            startPatchThread(file);
        }else{
            verifyAndComplete(file);
        }
    }

    /**
     * onPatchStart returns before the worker starts, so it always comes before the fail or
     * complete message that mergePatch posts.
     */
    private void startPatchThread(final File file){
        mCallback.onPatchStart();
        new Thread(){
            @Override
            public void run() {
                mergePatch(file);
            }
        }.start();
    }

    @Override
    public void onPatchComplete(File file) {
        mCallback.onPatchComplete(file);
    }

    @Override
    public void onPatchFail(int reasons) {
        mCallback.onPatchFail(reasons);
    }

    @Override
    public void onPatchStart() {
        mCallback.onPatchStart();
    }

    /**
     * On a mismatch checkMd5 has already deleted the file, so onFail gets a null Throwable with
     * MD5_CHECK_FAIL and onComplete is not called.
     */
    private void verifyAndComplete(File file){
        //没有patch包，就直接校验md5
        if(!checkMd5(mEntity.mMd5, file)){
            mCallback.onFail(null, MD5_CHECK_FAIL);
            return;
        }
        mCallback.onComplete(file);
    }

    private void mergePatch(final File file) {
        // One Message is obtained up front, and each exit path fills and sends it once.
        Message msg = mHandler.obtainMessage();
        if(!checkMd5(mEntity.mPatchMd5, file)){
            //输出错误日志
            Logger.logger("download", "patch 文件md5 校验失败" + " patch文件 md5 is" + mEntity.mPatchMd5);
            msg.what = MSG_PATCH_FAIL;
            msg.arg1 = PATCH_MD5_CHECK_FAIL;
            mHandler.sendMessage(msg);
            return;
        }

        //检测手机空间是否充足
        if(FileUtils.getSDFreeSize() < mEntity.mFileSize){
            // Free external space is compared with mFileSize, the full APK size, because the merge
            // writes a whole APK; for example, 50 MB free for an 80 MB APK fails with
            // NO_SPACE_FAIL and the patch file is removed.
            msg.what = MSG_PATCH_FAIL;
            msg.arg1 = NO_SPACE_FAIL;
            mHandler.sendMessage(msg);

            FileUtils.deleteFile(file);

            Logger.logger("download", "文件空间不足");
            return;
        }

        //找到手机安装的apk
        String oriApk = com.didichuxing.upgrade.util.FileUtils.getSourceApkPath(mContext, mContext.getPackageName());
        FileProvider manager = new FileProvider(mContext, com.didi.download.core.Logger.DEFAULT);
        //创建存放合并之后的apk 文件
        File newFile = FileUtils.createFile(mContext, NEW_APK_NAME);
        if(newFile == null){
            Logger.logger("download", "文件创建失败");
            msg.what = MSG_PATCH_FAIL;
            msg.arg1 = PATCH_CREATE_FILE_FAIL;
            mHandler.sendMessage(msg);
            return;
        }
        //删除原始文件
        FileUtils.deleteFile(newFile);
        Logger.logger("download", "合成apk文件不存在");

        // Arguments are the old APK, the output path and the patch path, in that order; a return
        // of 0 means success.
        int ret = mPatch.patch(oriApk, newFile.getAbsolutePath(), file.getAbsolutePath());
        Logger.logger("download", "合成结果:" + ret);

        if (ret == 0) {

            // On a mismatch checkMd5 deletes the merged file, and the patch file is deleted here
            // too.
            if(!checkMd5(mEntity.mMd5, newFile)){
                //输出错误日志
                Logger.logger("download", "apk 文件md5 校验失败");
                msg.what = MSG_PATCH_FAIL;
                msg.arg1 = MD5_CHECK_FAIL;
                mHandler.sendMessage(msg);
                FileUtils.deleteFile(file);
                return;
            }

            // The final name comes from the download library's file for mPatchUrl; if none is
            // given, realFile is newFile itself.
            File realFile = manager.create(mEntity.mPatchUrl);
            if (realFile == null) {
                realFile = newFile;
            }

            boolean rename = newFile.renameTo(realFile);
            // A failed rename still counts as a successful patch and is reported with the merged
            // file at its own path.
            if (!rename) {
                Logger.logger("download", "apk 重新命名失败");
                msg.what = MSG_PATCH_COMPLETE;
                msg.obj = newFile;
                mHandler.sendMessage(msg);
                return;
            }

            msg.what = MSG_PATCH_COMPLETE;
            msg.obj = realFile;
            mHandler.sendMessage(msg);
        } else {
            // A non-zero result removes both the patch and the partial output.
            msg.what = MSG_PATCH_FAIL;
            msg.arg1 = PATCH_FAIL;
            mHandler.sendMessage(msg);

            FileUtils.deleteFile(file);
            FileUtils.deleteFile(newFile);

            //debug 信息
            Statistical.mergePatchFailTrack();
        }
    }

    /**
     * Deletes the file whenever the MD5 does not match, so callers have nothing to clean up after
     * a false result.
     */
    private boolean checkMd5(String md5, File file){
        if(!com.didichuxing.upgrade.util.FileUtils.checkMD5(md5, file)){
            FileUtils.deleteFile(file);
            return false;
        }

        return true;
    }
}
