/*
 * Glide module that leaves the builder options untouched and registers two model loaders that
 * produce InputStreams: FitUri through DiFitUriLoader.Factory and SodaUrl through
 * SodaUrlLoader.Factory.
 */
package com.didi.app.nova.skeleton.image.glide.internal;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.RestrictTo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.didi.app.nova.skeleton.image.glide.FitUri;

import java.io.InputStream;

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SkeletonGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Without these registrations Glide would find no loader for FitUri or SodaUrl models,
        // such as the model built by SKRequestManager's fit-thumbnail load.
        glide.register(FitUri.class, InputStream.class, new DiFitUriLoader.Factory());
        glide.register(SodaUrl.class, InputStream.class, new SodaUrlLoader.Factory());
    }
}
