/*
 * Builds DownloadEngine instances backed by the library's DownloadFileManager. Each create call
 * makes a new engine with its own manager, set up with the factory's context, a thread size of 2,
 * a DownloadDaoImpl and a logger that writes to the SDK Logger under the "download" tag.
 * downloadFile with a URL builds a DownloadRequest whose listener relays progress, cancel, fail
 * and complete to the given DownloadFileListener, then hands the request to the manager;
 * cancelAll, getDownloadFile and release delegate straight to the manager.
 */
package com.didi.upgrade.sdk.engine;

import android.content.Context;

import com.didi.download.core.DownloadListener;
import com.didi.download.core.Logger;
import com.didi.download.db.DownloadDaoImpl;
import com.didi.download.engine.DownloadFileManager;
import com.didi.download.engine.DownloadRequest;
import com.didi.upgrade.sdk.DownloadFileListener;

import java.io.File;

public class DownloadFactory implements DownloadEngineFactory {
    private Context mContext;
    public DownloadFactory(Context context){
        mContext = context;
    }

    @Override
    public DownloadEngine create()  {
        return new DownloadEngineImpl(mContext);
    }


    /**
     * Private, so outside code reaches it only through create; it keeps its manager for its whole
     * lifetime.
     */
    private class DownloadEngineImpl implements DownloadEngine<DownloadFileListener>{
        private DownloadLogger mLogger = new  DownloadLogger();
        private DownloadFileManager mFileManager;
        private DownloadRequest mRequest;

        @Override
        public void downloadFile(DownloadFileListener downloadFileListener) {
            attachListener(downloadFileListener);
        }

        @Override
        public void downloadFile(String url, DownloadFileListener downloadFileListener) {
            downloadUrl(url, downloadFileListener);
        }

        /**
         * mLogger is already set here because field initializers run before the constructor body,
         * and the same instance goes to both the manager and DownloadDaoImpl.
         */
        DownloadEngineImpl(Context context){
            mFileManager = new DownloadFileManager.Builder()
                    .context(context)
                    .logger(mLogger)
                    .threadSize(2)
                    .downloadDao(new DownloadDaoImpl(context, mLogger))
                    .builder();
        }

        public void attachListener(final DownloadFileListener downloadFileListener){
        }

        /**
         * Each call replaces mRequest, so the field holds only the latest request; the adapter
         * passes each event unchanged to downloadFileListener on whatever thread the library uses.
         */
        public void downloadUrl(String url, final DownloadFileListener downloadFileListener){
            mRequest = new DownloadRequest.Builder()
                    .url(url)
                    .listener(new DownloadListener() {
                        @Override
                        public void onProgress(long progress, long max) {
                            downloadFileListener.onProgress(progress, max);
                        }

                        @Override
                        public void onCancel() {
                            downloadFileListener.onCancel();
                        }

                        @Override
                        public void onFail(Throwable e, int code) {
                            downloadFileListener.onFail(e, code);
                        }

                        @Override
                        public void onComplete(File file) {
                            downloadFileListener.onComplete(file);
                        }
                    })
                    .builder();


            mFileManager.downloadFile(mRequest);
        }

        @Override
        public void cancelAll() {
            mFileManager.cancelAll();
        }


        @Override
        public File getDownloadFile(String url) {
            return mFileManager.getDownloadFile(url);
        }

        @Override
        public void release() {
            mFileManager.release();
        }
    }


    /**
     * Adapts the library's Logger interface to the SDK Logger, tagging each message "download".
     */
    private class DownloadLogger implements Logger{
        private DownloadLogger(){
        }

        @Override
        public void log(String msg) {
            com.didi.upgrade.sdk.Logger.logger("download", msg);
        }
    }
}
