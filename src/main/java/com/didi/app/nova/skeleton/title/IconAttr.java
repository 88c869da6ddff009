/*
 * Describes an icon title-bar item, given either as a drawable resource id or a Drawable, plus an
 * optional click listener. The Builder picks the icon source by constructor, leaving the other at
 * 0 or null, and build copies its fields into a new IconAttr, so a reader should check which
 * source is set.
 */
package com.didi.app.nova.skeleton.title;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.didi.hotpatch.Hack;

public class IconAttr implements Attr {
    @DrawableRes int iconRes;
    Drawable icon;
    View.OnClickListener listener;

    public int getIconRes() {
        return iconRes;
    }

    public Drawable getIcon() {
        return icon;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    IconAttr(Builder builder) {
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
        @DrawableRes int iconRes;
        Drawable icon;
        View.OnClickListener listener;

        /**
         * Example: new Builder(id).click(l).build() gives iconRes id, icon null and listener l.
         */
        public Builder(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public Builder(Drawable icon) {
            this.icon = icon;
        }

        public Builder click(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public IconAttr build() {
            return new IconAttr(this);
        }
    }
}
