// Stand-in for the hot-patch SDK's download listener (outside code, a hot patch engine): a downloaded patch
// module is not installed.
package com.didi.sdk.onehotpatch.downloader;

import android.content.Context;
import com.didi.dynamic.manager.DownloadManager;

public class HotPatchDownloadListener implements DownloadManager.DownloadListener {
    public HotPatchDownloadListener(Context context) {
    }

    @Override
    public void onDownloaded(String moduleName, java.io.File file) {
    }
}
