/*
 * Plain holder that pairs a FitType with the image Uri, used as a Glide model for fitted thumbnail
 * loads.
 */
package com.didi.app.nova.skeleton.image.glide;

import android.net.Uri;
import android.support.annotation.RestrictTo;

import com.didi.app.nova.skeleton.image.FitType;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class FitUri {

    public Uri uri;

    public FitType fitType;

    public FitUri(FitType fitType, Uri uri) {
        this.fitType = fitType;
        this.uri = uri;
    }
}
