/*
 * Creates DownloadEngine instances for an Android Context. Each create() call builds a new
 * FileManagerEngine, which wraps its own DownloadFileManager and passes every engine call straight
 * to it.
 */
package com.didichuxing.download.engine;

import android.content.Context;

import com.didichuxing.download.engine.load.DownloadFileManager;
import com.didichuxing.download.engine.load.DownloadRequest;
import com.didichuxing.download.greendao.GreenDownloadDao;

import java.io.File;

public class DownloadFactory implements DownloadEngineFactory {

    private Context context;

    public DownloadFactory(Context context) {
        this.context = context;
    }

    @Override
    public DownloadEngine create() {
        return new FileManagerEngine(context);
    }

    private class FileManagerEngine implements DownloadEngine {
        private DownloadFileManager fileManager;

        FileManagerEngine(Context context) {
            // Only the context and a GreenDownloadDao are set, so the builder fills in the default
            // HTTP factory, one download thread and the FileProvider singleton; building the
            // manager also starts its queue threads.
            this.fileManager = new DownloadFileManager.Builder()
                    .context(context)
                    .downloadDao(new GreenDownloadDao(context))
                    .builder();
        }

        @Override
        public void cancelAll() {
            fileManager.cancelAll();
        }

        @Override
        public File getDownloadFile(String fileKey) {
            return fileManager.getDownloadFile(fileKey);
        }

        @Override
        public void downloadFile(DownloadRequest request) {
            fileManager.downloadFile(request);
        }

        @Override
        public void release() {
            fileManager.release();
        }
    }
}
