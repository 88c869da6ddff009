/*
 * Collects dialog settings through chained setters and writes them all into a fresh Bundle when
 * build() runs. The Bundle is then handed to a page: a CommonDialogPage when no page class was
 * set, otherwise an instance of the given class made by PageFactory with the same arguments.
 * Setters only store values and nothing is read before build(), so they can be called in any
 * order. The listener and the data travel as Serializable Bundle entries.
 */
package com.didi.nova.assembly.dialog.builder;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageFactory;
import com.didi.app.nova.support.util.BundleBuilder;
import com.didi.nova.assembly.dialog.page.CommonDialogPage;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;

import java.io.Serializable;

/**
 * T is the type of the payload given to setData and P the page type given to setPageClass; the
 * setters return the raw DialogBuilder type, so chained calls lose these type arguments.
 */
public class DialogBuilder<T, P extends BaseDialogPage> {

    /**
     * Drawable resource id for the icon; it stays 0 unless setIconRes is called, and 0 is written
     * to the Bundle as it is.
     */
    @DrawableRes private int iconRes;

    private String title;

    private CharSequence message;

    private String negativeButtonText;

    @ColorInt private int negativeButtonTextColor;

    private String positiveButtonText;

    @ColorInt private int positiveButtonTextColor;

    private String singleText;

    @ColorInt private int singleColor;

    /**
     * Defaults to false, so a dialog built without setCancelable(true) is stored as not
     * cancelable.
     */
    private boolean cancelable;

    private BaseDialogPage.DialogListener listener;

    /**
     * Must implement Serializable at build time, because build() casts it; any other type makes
     * that cast throw ClassCastException.
     */
    private T data;

    /**
     * Null selects the CommonDialogPage branch in build().
     */
    private Class<P> pageClass;

    public DialogBuilder setPageClass(Class<P> pageClass) {
        this.pageClass = pageClass;
        return this;
    }

    public DialogBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public DialogBuilder setNegativeButtonTextColor(@ColorInt int negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
        return this;
    }

    public DialogBuilder setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public DialogBuilder setPositiveButtonTextColor(@ColorInt int positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
        return this;
    }

    public DialogBuilder setSingleText(String singleText) {
        this.singleText = singleText;
        return this;
    }

    public DialogBuilder setSingleColor(@ColorInt int singleColor) {
        this.singleColor = singleColor;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setData(T data) {
        this.data = data;
        return this;
    }

    public DialogBuilder setListener(BaseDialogPage.DialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call makes a new Bundle, so setter calls made after a build do not change pages that
     * were already built.
     */
    public Page build() {
        BundleBuilder builder = new BundleBuilder(new Bundle());
        // Unset string fields are written as null entries and unset int fields as 0, so every key
        // is always present in the result.
        builder
                .putInt("dialog_icon", iconRes)
                .putString("dialog_title", title)
                .putCharSequence("dialog_message", message)
                .putString("dialog_negative_button_text", negativeButtonText)
                .putInt("dialog_negative_button_text_color", negativeButtonTextColor)
                .putString("dialog_positive_button_text", positiveButtonText)
                .putInt("dialog_position_button_text_color", positiveButtonTextColor)
                .putString("dialog_single_text", singleText)
                .putInt("dialog_single_color", singleColor)
                .putBoolean("dialog_cancelable", cancelable)
                .putSerializable("dialog_listener",listener)
                .putSerializable("dialog_data",(Serializable)data);

        // For example, with no setPageClass call the result is a CommonDialogPage; after
        // setPageClass(X.class) the same Bundle goes to PageFactory to create an X.
        return pageClass == null ?
                new CommonDialogPage(builder.build()) : PageFactory.newInstance(pageClass, builder.build());
    }
}
