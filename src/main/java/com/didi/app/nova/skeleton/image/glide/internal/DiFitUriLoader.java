/*
 * Glide model loader that serves a FitUri by passing its uri to the Uri-to-InputStream loader from
 * Glide's registry, so FitUri images are fetched exactly like plain Uris. The fit setting plays no
 * part in fetching. The nested Factory builds the loader from that registry.
 */
package com.didi.app.nova.skeleton.image.glide.internal;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.RestrictTo;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.didi.app.nova.skeleton.image.glide.FitUri;

import java.io.InputStream;

/**
 * Loads a FitUri through Glide's Uri loader.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DiFitUriLoader implements ModelLoader<FitUri, InputStream> {

    private final ModelLoader<Uri, InputStream> uriLoader;

    public DiFitUriLoader(ModelLoader<Uri, InputStream> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(FitUri model, int width, int height) {
        // Width and height pass through unchanged.
        return uriLoader.getResourceFetcher(model.uri, width, height);
    }

    public static class Factory implements ModelLoaderFactory<FitUri, InputStream> {

        @Override
        public ModelLoader<FitUri, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new DiFitUriLoader(factories.buildModelLoader(Uri.class, InputStream.class));
        }

        /**
         * Nothing is released here; the wrapped loader comes from Glide's registry.
         */
        @Override
        public void teardown() {
        }
    }
}
