/*
 * File-system helpers that compute a file or directory size recursively, format it as a B, K or M
 * string, check whether a path exists, and delete single files or whole trees.
 */
package com.didi.soda.customer.util;

import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;

import java.io.File;

public class FileUtils2 {
    public FileUtils2() {
        super();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static final long BYTES_PER_KB = 1024;
    public static final long BYTES_PER_MB = 1024 * 1024;

    public static final String SUFFIX_B = "B";
    public static final String SUFFIX_K = "K";
    public static final String SUFFIX_M = "M";

    /**
     * Adds up the lengths of regular files by recursing into directories. A directory's own length
     * is never added, and a path that does not exist gives 0.
     */
    public static long getFileSize(@NonNull File file) {
        long size = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    size = size + getFileSize(f);
                }
            } else {
                size = file.length();
            }
        }

        return size;
    }

    public static String formatFileSize(@NonNull File file) {
        long size = getFileSize(file);
        // A size of 0, including a missing file or an empty directory, returns an empty string
        // rather than "0B".
        if (size <= 0) {
            return "";
        }

        // Integer division truncates. For example, 1536 bytes gives "1K" and 5,500,000 bytes gives
        // 5371 KB and then "5M".
        if (size < BYTES_PER_KB) {
            return "" + (size) + SUFFIX_B;
        } else if (size < BYTES_PER_MB) {
            return "" + (size / 1024) + SUFFIX_K;
        } else {
            return "" + (size / 1024 / 1024) + SUFFIX_M;
        }
    }


    /**
     * A null path makes the File constructor throw NullPointerException inside the try, so the
     * method returns false instead of throwing.
     */
    public static boolean fileExists(String path) {
        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean deleteFile(String path) {
        // A null path counts as nothing to delete and reports true.
        if (path == null) {
            return true;
        }
        File f = new File(path);
        // File.delete returns false for a non-empty directory or a missing path.
        return f.delete();
    }


    /***
     * 递归删除文件夹
     * @param file
     * @return
     */
    public static boolean deleteFiles(File file) {
        // Children are deleted first because File.delete cannot remove a non-empty directory.
        // Failures along the way are ignored, and true is returned regardless.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFiles(f);
                } else {
                    f.delete();
                }
            }
        }

        file.delete();
        return true;
    }

    /***
     * 递归删除文件夹
     * @param file
     */
    public static void deleteRecursively(File file){
        // Any exception, such as a null listFiles result for an unreadable directory, is caught
        // and printed. Deletion stops at that point, leaving the remaining entries in place.
        try{
            if (file.isDirectory()) {
                for (File child : file.listFiles())
                    deleteRecursively(child);
            }
            file.delete();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
