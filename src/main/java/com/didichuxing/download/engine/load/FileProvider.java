/*
 * Maps a download id or md5 to files inside one cache directory chosen by intDownloadFileStorage.
 * A .temp file receives data during the download, and rename turns it into a .apk; exist reuses a
 * finished .apk only when its MD5 matches. getInstance creates the singleton lazily, and
 * intDownloadFileStorage must run first because cacheDir stays null until then. spaceEnable checks
 * free space on the external storage root, not on cacheDir.
 */
package com.didichuxing.download.engine.load;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.util.FileUtils;
import com.didichuxing.upgrade.util.UpLogger;

import java.io.File;
import java.io.IOException;

/**
 * 提供下载文件 {@link File}
 */
public class FileProvider implements DownloadFileProvider {

    private static final String TAG = "UpgradeSDK_FileProvider";

    private File cacheDir;

    private static FileProvider instance = null;

    private FileProvider() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static FileProvider getInstance() {
        if (instance == null) {
            instance = new FileProvider();
        }
        return instance;
    }

    /**
     * Uses the first external cache dir when external storage is mounted. A null or empty array, a
     * null first entry, unmounted storage or any exception all fall back to the internal cache
     * dir.
     */
    public void intDownloadFileStorage(Context context) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File[] dirs = ContextCompat.getExternalCacheDirs(context);
                if (dirs == null || dirs.length == 0) {
                    cacheDir = context.getCacheDir();
                } else {
                    cacheDir = dirs[0];
                    UpLogger.d(TAG, "外部下载路径 : " + (cacheDir == null ? "null" : cacheDir.getAbsoluteFile()));
                    if (cacheDir == null) {
                        cacheDir = context.getCacheDir();
                    }
                }
            } else {
                cacheDir = context.getCacheDir();
            }
        } catch (Exception e) {
            cacheDir = context.getCacheDir();
        }
        UpLogger.d(TAG, "下载文件路径 : " + cacheDir.getAbsolutePath());
    }

    /**
     * 创建临时文件
     */
    @Override
    public File temp(String id) throws IOException {
        // Locking on this stops two callers from racing between the exists check and createNewFile
        // for the same name.
        synchronized (this) {
            File f = new File(cacheDir, id + ".temp");
            if (!f.exists()) {
                f.createNewFile();
            }
            return f;
        }
    }

    /**
     * 查找原始文件
     */
    @Override
    public File source(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        File file = new File(cacheDir, id + ".apk");
        return file.exists() ? file : null;
    }


    /**
     * 将临时文件修改文件名并返回
     */
    @Override
    public File rename(String id) throws IOException {
        // Goes through temp(id), which creates an empty .temp file when none exists, so a missing
        // temp file raises no error here.
        File f = temp(id);
        File apk = new File(cacheDir, id + ".apk");
        f.renameTo(apk);
        try {
            // Mode 644 gives the owner read and write access and everyone else read access to the
            // .apk. If chmod fails to run, the error is only logged and the file is still
            // returned.
            String[] command = {"chmod", "644", apk.getAbsolutePath()};
            Runtime runtime = Runtime.getRuntime();
            Process proc = runtime.exec(command);
            proc.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            UpLogger.d(TAG, e.getMessage());
        }
        return apk;
    }

    /**
     * 如果存在而且md5匹配返回对应的{@link File} 对象，不匹配则删除
     */
    @Override
    public File exist(String md5) {
        if (TextUtils.isEmpty(md5) || cacheDir == null) {
            return null;
        }
        File file = new File(cacheDir, md5 + ".apk");
        if (file.exists()) {
            // The comparison uses case-sensitive String.equals, so md5 must be in the same letter
            // case that FileUtils.calculateMD5 produces. A file that does not match is deleted so
            // a fresh download can replace it.
            String oldMd5 = FileUtils.calculateMD5(file);
            if (md5.equals(oldMd5)) {
                UpLogger.d(TAG, "provided md5 = " + md5 + "  old apk md5 = " + oldMd5);
                return file;
            } else {
                file.delete();
            }
        }
        return null;
    }

    /**
     * 新建一个{@link File} 用于输出
     */
    @Override
    public File create(String md5) {
        // An IOException from createNewFile is only printed, so the returned File may not exist on
        // disk.
        File file = new File(cacheDir, md5 + ".apk");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    @Override
    public boolean spaceEnable(long contentLength) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            StatFs state = new StatFs(sd.getPath());
            long size;
            long blocks;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                size = state.getBlockSizeLong();
                blocks = state.getAvailableBlocksLong();
            } else {
                size = state.getBlockSize();
                blocks = state.getAvailableBlocks();
            }
            // Free bytes are available blocks times block size, and the result must be strictly
            // greater than contentLength. For example, 1000 blocks of 4096 bytes give 4096000,
            // which fails for a contentLength of exactly 4096000. Any exception reports no space.
            return (blocks * size > contentLength);
        } catch (Exception e) {
            return false;
        }

    }
}
