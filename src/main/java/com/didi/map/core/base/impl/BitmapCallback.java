/*
 * Interface that receives a finished Bitmap together with an Overlay.
 */
package com.didi.map.core.base.impl;

import android.graphics.Bitmap;

import com.didi.map.core.line.Overlay;

public interface BitmapCallback {
	void onBitmapReady(Bitmap bitmap, Overlay overlay);
}
