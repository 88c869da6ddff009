/*
 * Captures a file's name, absolute path, directory flag, length and modified time when
 * constructed. For a directory it builds an entry for every listed child, recursing down the whole
 * tree.
 */
package com.didi.sdk.logging.file.catchlog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A file or a directory with everything under it, as sent in a file tree.
 */
public class FileEntry {

    private final String name;
    private final String path;
    private final boolean directory;
    private final long size;
    private final long lastModified;
    private List<FileEntry> children;

    public FileEntry(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        directory = file.isDirectory();
        size = file.length();
        lastModified = file.lastModified();
        // Children stay null for plain files and when listing fails. An empty directory gets an
        // empty list.
        File[] files = directory ? file.listFiles() : null;
        if (files != null) {
            children = new ArrayList<>();
            for (File f : files) {
                children.add(new FileEntry(f));
            }
        }
    }
}
