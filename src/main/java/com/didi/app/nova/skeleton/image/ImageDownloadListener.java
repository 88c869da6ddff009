package com.didi.app.nova.skeleton.image;

import java.io.File;

/**
 * Told of the end of an image download into the cache.
 */
public interface ImageDownloadListener {
    void onSuccess(File file);

    void onFailure(Exception e);
}
