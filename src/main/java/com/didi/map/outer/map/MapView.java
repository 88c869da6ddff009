package com.didi.map.outer.map;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view the navigation SDK's map shows in.
 */
public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }
}
