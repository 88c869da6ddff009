/*
 * File helpers for the upgrade flow: creating a file in a named folder of the app cache, deleting
 * files even when given null, and measuring free external storage. createFile relies on createDir,
 * which uses the external cache when storage is mounted, falls back to the internal cache
 * otherwise, and creates missing folders.
 */
package com.didi.upgrade.sdk.utlis;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    private static final String DEFAULT_DIR = "file_dir";

    //创建文件
    public static File createFile(Context context, String fileName){
        return createFile(context, DEFAULT_DIR, fileName);
    }

    /**
     * Returns null for a null context or an empty name, or when creating the file throws; an
     * existing file is returned as it is, content intact.
     */
    public static File createFile(Context context, String dirName, String fileName){
        if(context == null || TextUtils.isEmpty(fileName)){
            return null;
        }

        File dir = createDir(context, dirName);
        File file = new File(dir, fileName);

        try {
            if(!file.exists()){
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }

    public static File createDir(Context context, String dirName){
        File dir;
        String cachePath;
        //优先使用external 缓存目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null while the state reads mounted, so the
            // internal cache is the fallback.
            dir = context.getExternalCacheDir();
            if(dir != null) {
                cachePath = dir.getPath();
            }else{
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        // With the default name this yields the chosen cache folder plus file_dir; mkdirs also
        // creates any missing parents.
        cachePath = cachePath + File.separator + dirName;

        File file = new File(cachePath);
        if(!file.exists()){
            file.mkdirs();
        }
        return file;
    }

    //删除文件
    public static boolean deleteFile(File file){
        // Short-circuits, so a null or missing file returns false without calling delete.
        return file != null && file.exists() && file.delete();
    }

    @SuppressWarnings("deprecation")
    public static long getSDFreeSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize, freeBlocks;
        // The long getters exist from API 18; older releases use the deprecated int getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
            freeBlocks = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            freeBlocks = sf.getAvailableBlocks();
        }
        // Free bytes are available blocks times block size; for example, 1000 blocks of 4096 bytes
        // give 4,096,000 bytes.
        return freeBlocks * blockSize;
    }
}
