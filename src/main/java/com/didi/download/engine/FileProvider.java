/*
 * Maps each download url to files in one download directory, named by the MD5 hex digest of the
 * url. The file ends in .temp while downloading and in .apk once finished. The directory is chosen
 * once, in the constructor: it prefers the first external cache directory and falls back to the
 * app's internal cache. rename moves the temp file to the .apk name and sets its permissions to
 * 644. spaceEnable compares the free space on external storage with a byte count.
 */
package com.didi.download.engine;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.didi.download.core.DownloadFileProvider;
import com.didi.download.core.Logger;
import com.didi.hotpatch.Hack;

import java.io.File;
import java.io.IOException;

/**
 * 文件提供者。
 */
public class FileProvider implements DownloadFileProvider {
    /**
     * 文件存储位置。
     */
    private File downloadDir;

    private Logger logger;

    public FileProvider(Context context, Logger logger) {
        this.logger = logger;
        initDownloadDir(context, logger);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private void initDownloadDir(Context context, Logger logger) {
        // The external cache is used only when storage is mounted and the first returned directory
        // is non-null. Every other case uses context.getCacheDir().
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File[] cacheDirs = ContextCompat.getExternalCacheDirs(context);
            if (cacheDirs != null && cacheDirs.length != 0) {
                downloadDir = cacheDirs[0];
                logger.log("外部下载路径 : " + (downloadDir == null ? "null" : downloadDir.getAbsoluteFile()));
                if (downloadDir == null) {
                    downloadDir = context.getCacheDir();
                }
            } else {
                downloadDir = context.getCacheDir();
            }
        } else {
            downloadDir = context.getCacheDir();
        }
        logger.log("下载文件路径 : " + downloadDir.getAbsolutePath());
    }

    @Override
    public File temp(String url) throws IOException {
        // Serializes temp-file creation on this provider; rename also goes through this method.
        synchronized (this) {
            // 使用临时文件
            File file = new File(downloadDir, Utils.md5(url) + ".temp");
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        }
    }

    @Override
    public File source(String url) {
        // Returns null for an empty url or when no finished .apk exists yet.
        if (!TextUtils.isEmpty(url)) {
            File apkFile = new File(downloadDir, Utils.md5(url) + ".apk");
            if (apkFile.exists()) {
                return apkFile;
            }
        }
        return null;
    }

    @Override
    public File rename(String url) throws IOException {
        // temp is called first, so a missing temp file is created empty before the rename.
        File tempFile = temp(url);
        File apkFile = new File(downloadDir, Utils.md5(url) + ".apk");
        tempFile.renameTo(apkFile);

        // 644 gives the owner read-write access and everyone else read access to the .apk.
        String[] command = {"chmod", "644", apkFile.getAbsolutePath()};
        Process p = Runtime.getRuntime().exec(command);
        try {
            // Waits for chmod to finish; an interruption is only logged.
            p.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.log(e.getMessage());
        }
        logger.log("chmod 644 result = " + p.exitValue());

        return apkFile;
    }

    @Override
    public File create(String url) {
        File apkFile = new File(downloadDir, Utils.md5(url) + ".apk");
        // Creates an empty .apk if none exists. A creation failure is printed, and the File is
        // still returned.
        if (!apkFile.exists()) {
            try {
                apkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return apkFile;
    }

    /**
     * 剩余空间检测
     *
     * @param sizeBytes 下载所需空间
     * @return 空间是否足够
     */
    @Override
    public boolean spaceEnable(long sizeBytes) {
        File path = Environment.getExternalStorageDirectory();
        StatFs fs = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // API 18 added the long getters; older versions use the int ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = fs.getBlockSizeLong();
            availableBlocks = fs.getAvailableBlocksLong();
        } else {
            blockSize = fs.getBlockSize();
            availableBlocks = fs.getAvailableBlocks();
        }
        // The check is strictly greater than. With 4096-byte blocks and 10 free blocks, a request
        // for 40960 bytes is refused and one for 40959 bytes is accepted.
        return availableBlocks * blockSize > sizeBytes;
    }
}
