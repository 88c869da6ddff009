package com.didi.hawiinav.core;

import com.didi.navi.core.model.NaviPoint;

public class NaviPointFactory extends NaviPoint {
    public static NaviPoint create(String contentProviderAuthority, String orignal, int width, int height, int length) {
        NaviPoint feedContract = new NaviPointFactory();
        feedContract.contentProviderAuthority = contentProviderAuthority;
        feedContract.orignal = orignal;
        feedContract.width = width;
        feedContract.height = height;
        feedContract.length = length;
        return feedContract;
    }
}
