package com.didi.sdk.logging.file.catchlog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a directory, sent to the server as JSON.
 */
public class FileTree {

    private final List<FileEntry> files = new ArrayList<>();

    public void addSubTree(FileEntry entry) {
        files.add(entry);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
