// Stand-in for the dynamic-module SDK's download manager (outside code, part of the hot patch engine): the module
// server can't be had, so a check finds no module and no listener is called.
package com.didi.dynamic.manager;

import android.content.Context;
import android.util.SparseArray;
import java.io.File;

public final class DownloadManager {
    private static DownloadManager instance;
    private static String moduleUrlHost;
    private final SparseArray<DownloadListener> listeners = new SparseArray<DownloadListener>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public static void setModuleUrlHost(String host) {
        moduleUrlHost = host;
    }

    public void setExtraParameter(String appKey, String phone, int cityId, double lat, double lng, String extra) {
    }

    public void addDownloadListener(int type, DownloadListener listener) {
        listeners.put(type, listener);
    }

    public void checkModuleAndDownload() {
    }

    public interface DownloadListener {
        void onDownloaded(String moduleName, File file);
    }
}
