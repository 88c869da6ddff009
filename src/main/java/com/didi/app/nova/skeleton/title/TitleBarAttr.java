/*
 * Title-bar style holding back icon, background color and background drawable resource ids, and a
 * height. Builder collects them through chained setters and build passes them to the private
 * constructor, so instances come only from the Builder. Unset ids stay 0 while an unset height
 * stays -1.
 */
package com.didi.app.nova.skeleton.title;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

import com.didi.hotpatch.Hack;

public class TitleBarAttr {
    private int backIconRes;
    private int backgroundColorRes;
    private int backgroundDrawableRes;
    private int height;

    private TitleBarAttr(int backIconRes, int backgroundColorRes, int backgroundDrawableRes, int height) {
        this.backIconRes = backIconRes;
        this.backgroundColorRes = backgroundColorRes;
        this.backgroundDrawableRes = backgroundDrawableRes;
        this.height = height;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @DrawableRes
    public int backIcon() {
        return backIconRes;
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    @ColorRes
    public int backgroundColor() {
        return backgroundColorRes;
    }

    @DrawableRes
    public int backgroundDrawable() {
        return backgroundDrawableRes;
    }

    public int height() {
        return height;
    }

    public static class Builder {
        private int backIconRes;
        private int backgroundColorRes;
        private int backgroundDrawableRes;
        /**
         * -1 marks height as not chosen, apart from ids whose unset value is 0; example: a Builder
         * given only backIconRes(id) builds height -1 and both background ids 0.
         */
        private int height = -1;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public Builder backIconRes(@DrawableRes int res) {
            this.backIconRes = res;
            return this;
        }

        public Builder backgroundColor(@ColorRes int res) {
            this.backgroundColorRes = res;
            return this;
        }

        public Builder backgroundDrawable(@DrawableRes int res) {
            this.backgroundDrawableRes = res;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Copies the current builder values, so one builder can build several instances that don't
         * change afterward.
         */
        public TitleBarAttr build() {
            return new TitleBarAttr(backIconRes, backgroundColorRes, backgroundDrawableRes, height);
        }
    }
}
