/*
 * ModelLoader that turns a SodaUrl into a SodaUrlFetcher. It first passes the model through an
 * optional ModelCache, so an equal SodaUrl seen before is replaced by the cached instance.
 */
package com.didi.app.nova.skeleton.image.glide.internal;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SodaUrlLoader implements ModelLoader<SodaUrl, InputStream> {

    private final ModelCache<SodaUrl, SodaUrl> modelCache;


    public SodaUrlLoader() {
        // Without a cache, getResourceFetcher uses each model as given.
        this(null);
    }

    public SodaUrlLoader(ModelCache<SodaUrl, SodaUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(SodaUrl model, int width, int height) {
        // The cache is keyed on the model only, with a fixed 0x0 size.
        SodaUrl url = model;
        if (modelCache != null) {
            // A hit returns the first stored instance equal to this model; on a miss the model
            // itself is stored and used.
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        return new SodaUrlFetcher(url);
    }

    public static class Factory implements ModelLoaderFactory<SodaUrl, InputStream> {

        /**
         * One cache of up to 500 entries is created per factory and shared by every loader that
         * factory builds.
         */
        private final ModelCache<SodaUrl, SodaUrl> modelCache = new ModelCache<>(500);

        @Override
        public ModelLoader<SodaUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new SodaUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
