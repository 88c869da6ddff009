/*
 * Formats one day's file-matching result for logging: the comma-joined names of the matched files,
 * or the literal null when there were none, plus the pattern unless it is empty.
 */
package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

import java.io.File;

public class FileCollectLogEntity {
    private File[] files;
    private String regex;
    private StringBuilder fileNames;

    /**
     * Each name gets a trailing comma, so files a and b give "a,b,".
     */
    public FileCollectLogEntity(File[] files, String regex){
        this.files = files;
        if (files != null && files.length != 0) {
            fileNames = new StringBuilder();
            for (File f : files) {
                fileNames.append(f.getName()).append(",");
            }
        }else{
            fileNames = new StringBuilder("null");
        }
        this.regex = regex;
    }

    @Override
    public String toString() {
        if(TextUtils.isEmpty(regex))
            return "FileCollectLogEntity{" +
                    "files=" + fileNames.toString() +
                    '}';
        else
            return "FileCollectLogEntity{" +
                    "files=" + fileNames.toString() +
                    ", reg='" + regex + '\'' +
                    '}';
    }
}
