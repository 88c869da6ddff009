/*
 * Serves enlarged-view bitmaps from an EnlargeBitmapCache and fills that cache through an
 * AsyncCacheLoader, acting itself as the loader's reader and writer. render is a plain cache
 * lookup. prefetch runs one background task that asks the loader for every request whose bitmap is
 * missing. The loader reads bytes through the source's reader and hands results back through
 * write.
 */
package com.didi.hawiinav.core;

import android.graphics.Bitmap;

import com.didi.hawaii.utils.StringUtil;
import com.didi.map.common.DiskCacheSpec;
import com.didi.map.core.cache.AsyncCacheLoader;
import com.didi.map.core.cache.DataReader;
import com.didi.map.core.cache.DataWriter;
import com.didi.map.core.task.MapTask;

public class WebpEnlargeRenderer implements EnlargeRenderer, DataReader, DataWriter {
    private EnlargeContext source;
    private AsyncCacheLoader downloader;
    private EnlargeBitmapCache bitmapCache;
    private MapTask<Void, Void> refreshTask;

    public WebpEnlargeRenderer(EnlargeContext source){
        this.source = source;
        downloader = new AsyncCacheLoader();
        downloader.setReader(this);
        downloader.setWriter(this);
        // The disk cache lives in cacheDir/enlargewebp with a limit of 50 MiB (52,428,800 bytes),
        // and the bitmap cache capacity is 6.
        DiskCacheSpec feed = new DiskCacheSpec(this.source.getCacheDir() + "/enlargewebp", 50L * 1024 * 1024);
        bitmapCache = new EnlargeBitmapCache(feed, 6);
    }

    @Override
    public synchronized Bitmap render(EnlargeRequest request) {
        if(StringUtil.isEmpty(request.url)){
            return null;
        }
        return bitmapCache.get(request.url);
    }

    @Override
    public synchronized void release() {
        // Cancels a pending prefetch and stops the loader; with downloader null, a prefetch task
        // that is still running skips all loads.
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
        if (downloader != null) {
            downloader.stop();
            downloader = null;
        }
        this.bitmapCache.clear();
    }

    @Override
    public void setSource(EnlargeContext source) {
        this.source = source;
    }

    @Override
    public void write(String name, byte[] data) {
        // Null data from the loader is ignored and leaves the cache unchanged.
        if(data != null){
            name = name.substring(0,name.indexOf(""));
            bitmapCache.put(name, data);
        }
    }

    @Override
    public synchronized void prefetch(final EnlargeRequest[] requests) {
        // Only one prefetch task runs at a time; requests that arrive while one is pending are
        // dropped, not queued.
        if (refreshTask == null) {
            refreshTask = new MapTask<Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    for(EnlargeRequest e : requests ){
                        if(e == null || StringUtil.isEmpty(e.url)){
                            continue;
                        }
                        Bitmap bitmap = render(e);
                        AsyncCacheLoader loader = downloader;
                        if(null == bitmap && loader != null){
                            loader.load(e.url + "");
                        }
                    }
                    // Clearing the field lets the next prefetch call start a new task.
                    refreshTask = null;
                    return null;
                }
            };
            refreshTask.execute(new Void[0]);
        }
    }

    @Override
    public void markMissing(String name) {
    }

    @Override
    public void delete(String name) {
    }

    @Override
    public byte[] read(String name) {
        try{
            // Any failure of the source's reader, including a null source, is turned into null.
            return source.getReader().read(name);
        }catch (Exception e){}
        return null;
    }
}
