/*
 * Wraps a Glide RequestManager, picked by the constructor from the given scope, context, activity
 * or fragment, and turns each load call into an SKDrawableTypeRequest. The String, Uri, File and
 * fit-thumbnail loads swap an empty or null source for a null model of the same type, so the
 * caller still gets a request of the expected generic type back.
 */
package com.didi.app.nova.skeleton.image;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.image.glide.FitUri;
import com.didi.app.nova.skeleton.image.glide.SkeletonGlide;

import java.io.File;

public class SKRequestManager {
    /**
     * Set once by whichever constructor ran; every load call builds its request from it.
     */
    RequestManager requestManager;


    public SKRequestManager(ScopeContext context) {
        requestManager = SkeletonGlide.with(context);
    }

    public SKRequestManager(Context context) {
        requestManager = Glide.with(context);
    }


    public SKRequestManager(Activity activity) {
        requestManager = Glide.with(activity);
    }


    public SKRequestManager(FragmentActivity activity) {
        requestManager = Glide.with(activity);
    }


    public SKRequestManager(Fragment fragment) {
        requestManager = Glide.with(fragment);
    }


    public SKDrawableTypeRequest<String> load(String string) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the null
        // String model.
        if (TextUtils.isEmpty(string)) {
            return new SKDrawableTypeRequest<>(requestManager.load(placeholderOf(String.class)));
        }
        return new SKDrawableTypeRequest<>(requestManager.load(string));
    }


    public SKDrawableTypeRequest<Uri> load(Uri uri) {
        if (uri == null) {
            return new SKDrawableTypeRequest<>(requestManager.load(placeholderOf(Uri.class)));
        }
        return new SKDrawableTypeRequest<>(requestManager.load(uri));
    }


    public SKDrawableTypeRequest<File> load(File file) {
        if (file == null) {
            return new SKDrawableTypeRequest<>(requestManager.load(placeholderOf(File.class)));
        }
        return new SKDrawableTypeRequest<>(requestManager.load(file));
    }


    public SKDrawableTypeRequest<Integer> load(Integer integer) {
        // There is no empty check here: the Integer goes to Glide exactly as given.
        return new SKDrawableTypeRequest<>(requestManager.load(integer));
    }


    public SKDrawableTypeRequest<FitUri> load(FitType type, String thumb) {
        if (TextUtils.isEmpty(thumb)) {
            return new SKDrawableTypeRequest<>(requestManager.load(placeholderOf(FitUri.class)));
        }
        // The thumb string is parsed into a Uri and paired with the fit type; SkeletonGlideModule
        // registers a loader for the resulting FitUri model.
        return new SKDrawableTypeRequest<>(requestManager.load(new FitUri(type, Uri.parse(thumb))));
    }


    // Typed null, so that the load overload for the model type is chosen.
    private <T> T placeholderOf(Class<T> clazz) {
        return null;
    }
}
