/*
 * Plain holder of what the abnormal-state view shows: a state, text and image resource ids, a top
 * margin and a retry listener. The fields are package-private so the view in the same package
 * reads them directly, and they are filled in through the nested builder.
 */
package com.didi.soda.address.abnormal;

import android.view.View;

public class AddressAbnormalModel {

    /**
     * Null unless set, and bindModel switches on it, so a model built without a state throws a
     * NullPointerException there.
     */
    AbnormalState state;
    /**
     * 0 means unset, and the view then leaves its current text in place.
     */
    int textResId;
    int imageResId;
    int topMargin;
    View.OnClickListener retryListener;

    public enum AbnormalState {
        LOADING(0),
        LOAD_FAIL(1),
        LOAD_NO_RESULT(2);

        public int value;

        private AbnormalState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AbnormalModelBuilder {
        /**
         * Each builder fills one model instance, and build returns that same instance. Setters
         * called after build still change it, so a builder should not be reused for a second
         * model.
         */
        private AddressAbnormalModel model = new AddressAbnormalModel();

        public AbnormalModelBuilder setState(AbnormalState state) {
            model.state = state;
            return this;
        }

        public AbnormalModelBuilder setTextResId(int textResId) {
            model.textResId = textResId;
            return this;
        }

        public AbnormalModelBuilder setImageRes(int imageRes) {
            model.imageResId = imageRes;
            return this;
        }

        public AbnormalModelBuilder setTopMargin(int topMargin) {
            model.topMargin = topMargin;
            return this;
        }

        public AbnormalModelBuilder setRetryListener(View.OnClickListener listener) {
            model.retryListener = listener;
            return this;
        }

        public AddressAbnormalModel build() {
            return model;
        }
    }
}
