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
    private EnlargeRenderer ensureRenderer(Route route){
        if(null == renderer){
            renderer = new WebpEnlargeRenderer(source);
        }
        renderer.setSource(source);
        return renderer;
    }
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
    public boolean loadBitmaps(Route route, EnlargeInfo info, Bitmap[] out){
        boolean hasLoaded = false;
        if(null == info){
            return false;
        }
        if (!ready) {
            return false;
        }
        EnlargeRequest r0, r1;
        r0 = new EnlargeRequest();
        r0.point = info.geoPoint;
        r0.url = info.arrowPicUrl;
        r1 = new EnlargeRequest();
        r1.point = info.geoPoint;
        r1.url = info.bkPicUrl;
        prefetch(route, new EnlargeRequest[]{
                r1, r0
        });
        out[1] = ensureRenderer(route).render(r0); // 箭头小图
        out[0] = ensureRenderer(route).render(r1); // 大背景图
        hasLoaded = out[0] != null && out[1] != null;
        if (r1.url.contains("DynamicEnLargePic") && out[0]!= null) {
            // 背景图 url 含 DynamicEnLargePic 时，只要背景图已加载即可
            hasLoaded = true;
        }
        return hasLoaded;
    }
}
