/*
 * Static helpers that resolve colour and dimension resources through each view's own context and
 * apply them to the view.
 */
package com.didi.app.nova.support.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Applies resources to views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static float getDimen(Context context, @DimenRes int id) {
        return context.getResources().getDimension(id);
    }

    public static void setBackground(View view, @ColorRes int colorId) {
        // ContextCompat resolves the colour against the context's theme on platforms that support
        // it.
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorId));
    }

    public static void setTextColor(TextView view, @ColorRes int colorId) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorId));
    }

    public static void setTextSize(TextView view, @DimenRes int sizeId) {
        // getDimension already returns device pixels, so the size is set in px to avoid scaling it
        // twice; for example, a 14sp dimen at scaledDensity 2 gives 28 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(view.getContext(), sizeId));
    }

    public static void gone(View view) {
        // GONE also gives up the view's space in the layout.
        view.setVisibility(View.GONE);
    }
}
