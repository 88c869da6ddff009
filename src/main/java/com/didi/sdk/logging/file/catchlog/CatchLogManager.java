/*
 * Runs remote log-collection commands. The receiver passes parsed tasks to the single shared
 * instance, which works on a background thread. There it gathers log files, zips them into the
 * cache directory and uploads the archive; or it uploads a listing of a directory; or it deletes
 * target files. Each upload first needs an available network and a non-empty user phone number,
 * and a log upload also needs FileLoggerInit.isUploadLogActive(). A half-finished upload restored
 * by UnSuccessTaskSaver is resumed through continueAsynUpload.
 */
package com.didi.sdk.logging.file.catchlog;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.didi.sdk.logging.FileLoggerInit;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.OmegaUtil;
import com.didi.sdk.logging.file.BamaiLog;
import com.didi.sdk.logging.file.RollingCalendar;
import com.didi.sdk.logging.file.Util;
import com.didichuxing.afanty.catchlog.Util.ZipUtil;
import com.didichuxing.foundation.util.ProcessUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CatchLogManager {

    /**
     * Eager singleton: the constructor reads the Application from SwarmHelper once, and every
     * later call uses that Application.
     */
    public static final CatchLogManager Instance = new CatchLogManager();

    private Application application;
    /**
     * One receiver object is kept, so registerReceiver and unRegisterReceiver act on the same
     * instance.
     */
    private UploadLogReceiver uploadLogReceiver;

    private CatchLogManager() {
        application = SwarmHelper.getApplication();
        uploadLogReceiver = new UploadLogReceiver();
    }

    /**
     * Subscribes the receiver to both push actions on the in-process LocalBroadcastManager; the
     * plugin's stop undoes this through unRegisterReceiver.
     */
    public void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UploadLogReceiver.ACTION_GET_TREE);
        intentFilter.addAction(UploadLogReceiver.ACTION_UPLOAD_LOG);
        LocalBroadcastManager.getInstance(application).registerReceiver(uploadLogReceiver, intentFilter);
    }

    public void unRegisterReceiver() {
        LocalBroadcastManager.getInstance(application).unregisterReceiver(uploadLogReceiver);
    }

    /**
     * Drops the task when offline or when log upload is switched off; nothing is kept for a later
     * retry on this path.
     */
    public void tryUploadLog(CatchTask catchLogPushBody) {
        if (Util.isNetworkAvailable(application) && FileLoggerInit.isUploadLogActive()) {
            uploadCatchTask(catchLogPushBody);
        }
    }

    /**
     * Unlike tryUploadLog, only the network is checked, not the upload-active flag.
     */
    public void tryUploadFileTree(GetTreeTask getTreeTask) {
        if (Util.isNetworkAvailable(application)) {
            uploadFileTree(getTreeTask);
        }
    }

    /**
     * Ignores a null entity or one failing UploadTaskEntity.isLegal. Otherwise the worker uploads
     * from the entity's start position and reports the result. Then, whatever the outcome, it
     * deletes the local zip and clears the stored task.
     */
    public void continueAsynUpload(final UploadTaskEntity entity) {
        if (Util.isNetworkAvailable(application)) {
            if (entity != null && entity.isLegal()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String netType = Util.getNetworkType(application);
                        BamaiLog.d("start continueAsynUpload, sliceid = " + entity.getSliceid() + " starPos = " + entity.getStartPos());
                        boolean asynSuccess = BaMaiRequestManager.uploadCompressedLogFile(entity, netType);
                        Map<String, Object> map = new HashMap<>();
                        // Inverted flag: 0 means the upload succeeded and 1 that it failed.
                        map.put("isUploadSuc", asynSuccess ? 0 : 1);
                        map.put("startPos", entity.getStartPos());
                        map.put("sliceid", entity.getSliceid());
                        map.put("taskID", entity.getTaskId());
                        OmegaSDK.trackEvent("tone_p_x_catchdata_continue_upload_result", map);
                        File logZip = new File(entity.getZipFileName());
                        if (logZip.exists()) {
                            logZip.delete();
                        }
                        UnSuccessTaskSaver.cleanTask();
                    }
                }).start();
            }
        }
    }

    /**
     * Does nothing for a null task or one without a task id. The worker then needs a non-empty
     * phone number. When the collected file list is empty, it neither uploads nor clears the saved
     * task.
     */
    private void uploadCatchTask(final CatchTask catchTask) {
        if (catchTask == null || !catchTask.hasTaskId()) {
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                String phoneNumber = SwarmHelper.getUserPhoneNumber();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String netType = Util.getNetworkType(application);

                    int logType = catchTask.getLogType();
                    List<File> files = new ArrayList<>();
                    // logType -1 with operate 0 means the listed target paths. Any other
                    // combination takes the date branch; for example, logType 2 with catchRange 3
                    // collects the logs of today and the two days before.
                    if (logType == -1 && catchTask.getOperate() == 0) {
                        // 特定捞取路径的addfile
                        File[] fs = catchTask.getTargetFiles();
                        if (fs != null && fs.length > 0) {
                            // Each target adds itself if it is a file, or its direct child files
                            // if it is a directory.
                            for (File f : fs) {
                                files.addAll(collectFiles(f));
                            }
                        }
                    } else {
                        int catchTimeRange = catchTask.getCatchRange();
                        files.addAll(collectLogFiles(catchTimeRange));
                    }

                    if (!files.isEmpty()) {
                        File logZip = zipLogFiles(files);
                        boolean succ = BaMaiRequestManager
                                .uploadCompressedLogFile(catchTask.getTaskId(), phoneNumber, logZip, netType, catchTask.getLogType());
                        // On failure the reported message carries the zip's size in bytes.
                        OmegaUtil.uploadTotalOmega(succ, netType, catchTask.getTaskId(), "upload failed, logZipSize = " + logZip.length());
                        UnSuccessTaskSaver.cleanTask();
                        if (logZip.exists()) {
                            logZip.delete();
                        }
                    }
                }
            }
        }).start();
    }
    @Deprecated
    private CatchTask fetchUserCatchTask(String phoneNum, String taskId) {
        return BaMaiRequestManager.getUserCatchTask(phoneNum, taskId);
    }

    /**
     * Returns f when it is a file, or the plain files directly inside it (no recursion) when it is
     * a directory. It returns an empty list when f does not exist.
     */
    private List<File> collectFiles(File f) {
        List<File> fileList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (f.exists()) {
            if (f.isFile()) {
                fileList.add(f);
                sb.append(f.getName()).append(",");
            } else if (f.isDirectory()) {
                File[] files = f.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.isFile();
                    }
                });
                if (files != null && files.length > 0) {
                    for (File logFile : files) {
                        fileList.add(logFile);
                        sb.append(logFile.getName()).append(",");
                    }
                }
            }
        }

        Map<String, Object> addFileMap = new HashMap<>();
        addFileMap.put("collectDir", f.getAbsolutePath());
        addFileMap.put("logNum", fileList.size());
        addFileMap.put("logFiles", sb.toString());

        return fileList;
    }

    /**
     * Collects files matching each of the last catchTimeRange days, with today as offset 0; a
     * range of 0 or less returns an empty list. With range 2, the loop uses offsets 0 and -1,
     * which are today and yesterday. The configured logger directory falls back to
     * Util.getLogFileDirectory() when it is null or missing.
     */
    private List<File> collectLogFiles(int catchTimeRange) {
        List<File> fileList = new ArrayList<>();
        int fileRelativeOffset = catchTimeRange;
        File logDir = FileLoggerInit.getLoggerDir();
        if ((logDir == null) || (!logDir.exists())) {
            logDir = Util.getLogFileDirectory();
        }
        Date date = new Date();
        RollingCalendar rc = new RollingCalendar();
        StringBuilder sb = new StringBuilder();
        int relativeDayOffset;
        String reg;
        File[] files = null;
        for (relativeDayOffset = 0; relativeDayOffset < fileRelativeOffset; relativeDayOffset++) {
            reg = Util.toRegexForFixedDate(rc.getRelativeDate(date, -relativeDayOffset),
                    FileLoggerInit.getLogMode());
            BamaiLog.d("collectLogFiles fileReg = " + reg);
            files = Util.filesInFolderMatchingStemRegex(logDir, reg);
            fileList.addAll(Arrays.asList(files));
            sb.append(new FileCollectLogEntity(files, reg).toString());
        }
        // When FileLoggerInit.isUpload() is set, a second pass scans Util.getLogFileDirectory()
        // with the normal-mode pattern for the same days. A file matched by both passes appears
        // twice in the list.
        if(FileLoggerInit.isUpload()){
            for (relativeDayOffset = 0; relativeDayOffset < fileRelativeOffset; relativeDayOffset++) {
                reg = Util.toRegexForFixedDate(rc.getRelativeDate(date, -relativeDayOffset), LoggerConfig.LogMode.MODE_NORMAL);
                BamaiLog.d("collectLogFiles fileReg = " + reg);
                files = Util.filesInFolderMatchingStemRegex(Util.getLogFileDirectory(), reg);
                fileList.addAll(Arrays.asList(files));
                sb.append(new FileCollectLogEntity(files, reg).toString());
            }
        }
        BamaiLog.d("collectLogFiles number =" + fileList.size());
        for (File f : fileList) {
            BamaiLog.d(f.getName());
        }

        return fileList;

    }
    /**
     * Writes all files into one archive named by a random UUID under "catchlog" in the internal
     * cache directory. It uses the external cache directory when getCacheDir returns null. Callers
     * delete the archive after uploading it.
     */
    private File zipLogFiles(List<File> logFiles) {
        File cacheDir = application.getCacheDir();
        if (cacheDir == null) {
            cacheDir = application.getExternalCacheDir();
        }

        File logCacheDir = new File(cacheDir, "catchlog");
        if (!logCacheDir.exists()) {
            logCacheDir.mkdirs();
        }
        File zipFile = new File(logCacheDir, UUID.randomUUID().toString());

        ZipUtil.writeToZip(logFiles, zipFile);
        return zipFile;
    }

    /**
     * Uploads a listing of one directory's direct children, each wrapped as a FileEntry subtree.
     * The directory is the logger directory when FileLoggerInit.isUpload() is set, otherwise the
     * app root for this package. Nothing is sent when that directory is null or missing.
     */
    private void uploadFileTree(final GetTreeTask getTreeTask) {
        if (getTreeTask == null || !getTreeTask.hasTaskId()) {
            return;
        }

        new Thread(new Runnable() {
            public void run() {
                String phoneNumber = SwarmHelper.getUserPhoneNumber();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String netType = Util.getNetworkType(application);
                    File targetDir;
                    if(FileLoggerInit.isUpload())
                        targetDir = FileLoggerInit.getLoggerDir();
                    else
                        targetDir = Util.getAppRootDir(ProcessUtil.getPackageName());

                    if (targetDir != null && targetDir.exists()) {
                        FileTree tree = new FileTree();
                        for (File f : targetDir.listFiles()) {
                            tree.addSubTree(new FileEntry(f));
                        }
                        BaMaiRequestManager.uploadFileTree(getTreeTask.getTaskId(), phoneNumber, netType, tree);
                    }
                }
            }
        }).start();
    }

    /**
     * Acts only on operate 1. On a background thread it deletes each target that is a regular file
     * and leaves directories and missing paths alone. Neither network nor phone number is checked.
     */
    public void tryDeleteFile(final CatchTask task) {
        if (task.getOperate() == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] targets = task.getTargetFiles();
                    if (targets != null && targets.length > 0) {
                        for (File f : targets) {
                            if (f.isFile() && f.exists())
                                f.delete();
                        }
                    }
                }
            }).start();
        }
    }
}
