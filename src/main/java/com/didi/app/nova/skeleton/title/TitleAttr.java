/*
 * Describes the title item: text with an optional icon, given as a drawable resource id or a
 * Drawable, and an optional click listener. The three Builder constructors fix the text and at
 * most one icon source, leaving the other at 0 or null; build copies the fields into a new
 * TitleAttr.
 */
package com.didi.app.nova.skeleton.title;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.didi.hotpatch.Hack;

public class TitleAttr implements Attr {
    String text;
    @DrawableRes int iconRes;
    Drawable icon;
    View.OnClickListener listener;

    public String getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    TitleAttr(Builder builder) {
        this.text = builder.text;
        this.iconRes = builder.iconRes;
        this.icon = builder.icon;
        this.listener = builder.listener;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static class Builder {
        View.OnClickListener listener;
        String text;
        @DrawableRes int iconRes;
        Drawable icon;

        /**
         * Text only: iconRes stays 0 and icon null.
         */
        public Builder(String text) {
            this.text = text;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public Builder(String text, @DrawableRes int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }

        public Builder(String text, Drawable icon) {
            this.text = text;
            this.icon = icon;
        }

        public Builder click(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Example: new Builder(t, d).click(l).build() gives text t, iconRes 0, icon d and listener
         * l.
         */
        public TitleAttr build() {
            return new TitleAttr(this);
        }
    }
}
