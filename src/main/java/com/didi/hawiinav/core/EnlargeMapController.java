/*
 * Coordinates loading of the background and arrow bitmaps for an enlarged view through one lazily
 * created WebpEnlargeRenderer. The ready flag is set only in setSource, so until a ready context
 * has been passed there, prefetch and loadBitmaps return early and release does nothing.
 * loadBitmaps queues both URLs for prefetch and then takes whatever the renderer can return right
 * away.
 */
package com.didi.hawiinav.core;

import android.graphics.Bitmap;

import com.didi.hawiinav.route.model.Route;

public class EnlargeMapController {
    private EnlargeRenderer renderer;
    private EnlargeContext source;
    private boolean ready;
    public EnlargeMapController(EnlargeContext source){
        this.source = source;
    }
    /**
     * The route argument does not affect which renderer is built; the current source is pushed on
     * every call, so a swapped source also reaches an existing renderer.
     */
    private EnlargeRenderer ensureRenderer(Route route){
        if(null == renderer){
            renderer = new WebpEnlargeRenderer(source);
        }
        renderer.setSource(source);
        return renderer;
    }
    /**
     * After release the renderer field is cleared, so the next ensureRenderer call builds a new
     * renderer.
     */
    public void release(){
        if(!ready || renderer == null){
            return;
        }
        renderer.release();
        renderer = null;
    }
    public void setSource(EnlargeContext source){
        this.source = source;
        ready = this.source.isReady();
    }
    public void prefetch(Route route, EnlargeRequest[] request){
        if(route == null){
            return;
        }
        if(!ready){
            return;
        }
        if(null == request){
            return;
        }
        EnlargeRenderer renderer = ensureRenderer(route);
        renderer.prefetch(request);
    }
    /**
     * out must hold at least two slots: index 0 receives the background and index 1 the arrow.
     * render only reads the cache and does not wait for the queued prefetch.
     */
    public boolean loadBitmaps(Route route, EnlargeInfo info, Bitmap[] out){
        boolean hasLoaded = false;
        if(null == info){
            return false;
        }
        if (!ready) {
            return false;
        }
        EnlargeRequest arrowRequest, backgroundRequest;
        arrowRequest = new EnlargeRequest();
        arrowRequest.point = info.geoPoint;
        arrowRequest.url = info.arrowPicUrl;
        backgroundRequest = new EnlargeRequest();
        backgroundRequest.point = info.geoPoint;
        backgroundRequest.url = info.bkPicUrl;
        prefetch(route, new EnlargeRequest[]{
                backgroundRequest, arrowRequest
        });
        out[1] = ensureRenderer(route).render(arrowRequest); // 箭头小图
        out[0] = ensureRenderer(route).render(backgroundRequest); // 大背景图
        // Both bitmaps are normally required; e.g. a null arrow with a loaded background returns
        // false unless the background URL contains DynamicEnLargePic.
        hasLoaded = out[0] != null && out[1] != null;
        if (backgroundRequest.url.contains("DynamicEnLargePic") && out[0]!= null) {
            // 背景图 url 含 DynamicEnLargePic 时，只要背景图已加载即可
            hasLoaded = true;
        }
        return hasLoaded;
    }
}
