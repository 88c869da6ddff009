package com.didi.app.nova.skeleton.image;

/**
 * Told of the end of an image request; returning true means the listener has shown the result
 * itself.
 */
public interface ImageRequestListener {
    boolean onException(Exception e, boolean isFirstResource);

    boolean onResourceReady(boolean isFromMemoryCache, boolean isFirstResource);
}
