package com.didi.common.map.adapter.googlemapadapter;

import android.content.Context;
import android.widget.FrameLayout;

/** Views of the Google map vendor. */
public class CustomView {
    /** The Google map's view; its tag holds the GoogleMap the navigation adapters draw on. */
    public static class GoogleMapViewWrapper extends FrameLayout {
        public GoogleMapViewWrapper(Context context) {
            super(context);
        }
    }
}
