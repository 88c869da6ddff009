/*
 * Glide model that pairs a source image URL with a resized variant. Both are wrapped as GlideUrl
 * at construction, and together they define equality.
 */
package com.didi.app.nova.skeleton.image.glide.internal;

import android.net.Uri;
import android.support.annotation.RestrictTo;

import com.bumptech.glide.load.model.GlideUrl;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SodaUrl {

    private GlideUrl sourceUrl;
    private GlideUrl resizeUrl;

    public SodaUrl(Uri source, Uri resize) {
        // Both Uris must be non-null, because toString is called on each.
        this.sourceUrl = new GlideUrl(source.toString());
        this.resizeUrl = new GlideUrl(resize.toString());
    }

    public GlideUrl getSourceUrl() {
        return sourceUrl;
    }

    public GlideUrl getResizeUrl() {
        return resizeUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SodaUrl) {
            SodaUrl sodaUrl = (SodaUrl) o;
            return sourceUrl.equals(sodaUrl.sourceUrl) && resizeUrl.equals(sodaUrl.resizeUrl);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines both URL hashes, so two SodaUrl objects that are equal by equals also share a
        // hash code.
        int result = sourceUrl.hashCode();
        result = result + 31 + resizeUrl.hashCode();
        return result;
    }
}
