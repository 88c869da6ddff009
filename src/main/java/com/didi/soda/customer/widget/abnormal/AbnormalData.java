/*
 * Holds the content of one abnormal-state screen: an image, a title and a subtitle, each given as
 * a resource id or as literal text, plus an optional click listener. The nested Builder fills one
 * instance through chained setters, and build hands back that same instance rather than a copy.
 */
package com.didi.soda.customer.widget.abnormal;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

public class AbnormalData {
    /**
     * Zero means no image; AbnormalView then hides its image view.
     */
    @DrawableRes
    public int imageRes;

    /**
     * When non-zero, AbnormalView shows this resource and ignores title.
     */
    @StringRes
    public int titleRes;

    public String title;

    @StringRes
    public int subTitleRes;

    public String subTitle;

    public View.OnClickListener clickListener;

    public static class Builder {
        private AbnormalData data;

        public Builder() {
            this.data = new AbnormalData();
        }

        public Builder setTitle(String text) {
            data.title = text;
            return this;
        }

        public Builder setTitleRes(@StringRes int titleRes) {
            data.titleRes = titleRes;
            return this;
        }

        public Builder setSubTitleRes(@StringRes int subTitleRes) {
            data.subTitleRes = subTitleRes;
            return this;
        }

        public Builder setSubTitle(String text) {
            data.subTitle= text;
            return this;
        }

        public Builder setImageRes(@DrawableRes int imageRes) {
            data.imageRes = imageRes;
            return this;
        }

        public Builder setClickListener(View.OnClickListener listener) {
            data.clickListener = listener;
            return this;
        }

        /**
         * Setter calls made after build still change the returned object, because no copy is made.
         */
        public AbnormalData build() {
            return data;
        }
    }
}
