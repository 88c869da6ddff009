/*
 * Contract for a component that turns a request into a Bitmap, prefetches batches, swaps its
 * source and releases resources.
 */
package com.didi.hawiinav.core;

import android.graphics.Bitmap;

public interface EnlargeRenderer {
    Bitmap render(EnlargeRequest request);
    void prefetch(EnlargeRequest[] request);
    void release();
    void setSource(EnlargeContext source);
}
