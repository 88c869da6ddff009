/*
 * Loads images by URL through Glide. load picks a request manager that follows either a
 * ScopeContext's lifecycle or a plain Context. The returned Request records options in fields and
 * does nothing until into or download is called. into turns the recorded options into one Glide
 * request and starts it. download fetches only the file into Glide's cache and reports it to a
 * listener.
 */
package com.didi.soda.customer.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.image.CircleCropTransformation;
import com.didi.app.nova.skeleton.image.ImageDownloadListener;
import com.didi.app.nova.skeleton.image.ImageRequestListener;
import com.didi.app.nova.skeleton.image.glide.SkeletonGlide;
import com.didi.soda.customer.app.AppContextHolder;

import java.io.File;

/**
 * Loads images by URL with Glide; a request made with a ScopeContext follows that scope's
 * lifecycle. The load* variants differ only in the kind of picture the caller names.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static Request load(ScopeContext scopeContext, String url) {
        // Only the request manager follows the scope; the application context goes with it so that
        // transformations such as circle() have a context that outlives the scope.
        return new Request(SkeletonGlide.with(scopeContext), AppContextHolder.getAppContext(), url);
    }

    public static Request load(Context context, String url) {
        // Glide binds the request to this context's lifecycle, and the same context is used for
        // transformations.
        return new Request(Glide.with(context), context, url);
    }

    public static Request loadIcon(ScopeContext scopeContext, String url) {
        return load(scopeContext, url);
    }

    public static Request loadImage(ScopeContext scopeContext, String url) {
        return load(scopeContext, url);
    }

    public static Request loadLogo(ScopeContext scopeContext, String url) {
        return load(scopeContext, url);
    }

    public static Request loadPhoto(ScopeContext scopeContext, String url) {
        return load(scopeContext, url);
    }

    public static Request loadBanner(ScopeContext scopeContext, String url) {
        return load(scopeContext, url);
    }

    public static class Request {

        private final RequestManager manager;
        private final Context context;
        private final String url;
        /**
         * A value of 0 means no placeholder, and into skips it.
         */
        private int placeholder;
        /**
         * A value of 0 means no error image, and into skips it.
         */
        private int error;
        private boolean centerCrop;
        private boolean fitCenter;
        private BitmapTransformation[] transformations;
        private ImageRequestListener listener;

        Request(RequestManager manager, Context context, String url) {
            this.manager = manager;
            this.context = context;
            this.url = url;
        }

        /**
         * Adds no options; the request is returned as it is.
         */
        public Request defaultOptions() {
            return this;
        }

        /**
         * Starts nothing; into or download does the loading.
         */
        public Request build() {
            return this;
        }

        public Request placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Request error(int resId) {
            error = resId;
            return this;
        }

        public Request centerCrop() {
            centerCrop = true;
            return this;
        }

        public Request fitCenter() {
            fitCenter = true;
            return this;
        }

        public Request circle() {
            // Replaces any transformations set before, and a later transform() call replaces this
            // one in turn.
            return transform(new BitmapTransformation[]{new CircleCropTransformation(context)});
        }

        public Request transform(BitmapTransformation[] transformations) {
            this.transformations = transformations;
            return this;
        }

        public Request listener(ImageRequestListener listener) {
            this.listener = listener;
            return this;
        }

        public void into(ImageView imageView) {
            // Options are applied in this order: placeholder, error, centerCrop, fitCenter,
            // transformations, listener. When both centerCrop and fitCenter are set, both reach
            // Glide.
            DrawableRequestBuilder<String> builder = manager.load(url);
            if (placeholder != 0) {
                builder = builder.placeholder(placeholder);
            }
            if (error != 0) {
                builder = builder.error(error);
            }
            if (centerCrop) {
                builder = builder.centerCrop();
            }
            if (fitCenter) {
                builder = builder.fitCenter();
            }
            if (transformations != null) {
                builder = builder.bitmapTransform(transformations);
            }
            if (listener != null) {
                final ImageRequestListener requestListener = listener;
                builder = builder.listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // In Glide, returning true here stops it from showing the error drawable
                        // on the target.
                        return requestListener.onException(e, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // In Glide, returning true here stops it from setting the image on the
                        // target, so the listener must then show the image itself.
                        return requestListener.onResourceReady(isFromMemoryCache, isFirstResource);
                    }
                });
            }
            // Starts the load now; Glide cancels an earlier request on the same view.
            builder.into(imageView);
        }

        /**
         * Fetches the image into Glide's disk cache and hands back the file.
         */
        public void download(final ImageDownloadListener downloadListener) {
            // downloadOnly ignores the options recorded on this request and fetches the source
            // file into Glide's disk cache.
            manager.load(url).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    downloadListener.onSuccess(resource);
                }

                @Override
                public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                    // The listener is told about a failure with the exception Glide reports.
                    downloadListener.onFailure(e);
                }
            });
        }
    }
}
