/*
 * Wraps a Glide DrawableTypeRequest and only records the placeholder, error, centre-crop and GIF
 * choices until into is called. into applies them to either the GIF builder or the drawable
 * builder and starts the load into the ImageView. Because options are recorded first, they reach
 * whichever builder into picks, in any call order.
 */
package com.didi.app.nova.skeleton.image;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifRequestBuilder;

/**
 * A Glide request built up by its options and started by into(); asGif may come after the other
 * options.
 */
public class SKDrawableTypeRequest<T> {

    private final DrawableTypeRequest<T> request;
    /**
     * 0 means unset, so resource id 0 cannot serve as a placeholder or error image.
     */
    private int placeholderId;
    private int errorId;
    private boolean centerCrop;
    private boolean gif;

    public SKDrawableTypeRequest(DrawableTypeRequest<T> request) {
        this.request = request;
    }

    public SKDrawableTypeRequest<T> placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public SKDrawableTypeRequest<T> error(int resId) {
        errorId = resId;
        return this;
    }

    public SKDrawableTypeRequest<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public SKDrawableTypeRequest<T> asGif() {
        gif = true;
        return this;
    }

    public void into(ImageView imageView) {
        if (gif) {
            // GIF path: each recorded option is applied to the builder that asGif returns.
            GifRequestBuilder<T> builder = request.asGif();
            if (placeholderId != 0) {
                builder.placeholder(placeholderId);
            }
            if (errorId != 0) {
                builder.error(errorId);
            }
            if (centerCrop) {
                builder.centerCrop();
            }
            builder.into(imageView);
            return;
        }
        // Reassigned after each option, carrying on with the builder each Glide call returns.
        DrawableRequestBuilder<T> builder = request;
        if (placeholderId != 0) {
            builder = builder.placeholder(placeholderId);
        }
        if (errorId != 0) {
            builder = builder.error(errorId);
        }
        if (centerCrop) {
            builder = builder.centerCrop();
        }
        builder.into(imageView);
    }
}
