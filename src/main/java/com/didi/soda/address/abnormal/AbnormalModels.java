/*
 * Factory helpers that build an AddressAbnormalModel through its builder, one for each of the
 * three states AddressAbnormalView can show.
 */
package com.didi.soda.address.abnormal;

import android.view.View;

public class AbnormalModels {
    /**
     * Text and image ids stay 0, so the view keeps whatever text and image it showed before.
     */
    public static AddressAbnormalModel loading() {
        return new AddressAbnormalModel.AbnormalModelBuilder()
                .setState(AddressAbnormalModel.AbnormalState.LOADING)
                .build();
    }

    /**
     * Only this factory sets a retry listener, which the view puts on its fail layout; no top
     * margin is set because the view uses a fixed dimension for LOAD_FAIL.
     */
    public static AddressAbnormalModel loadFail(View.OnClickListener retryListener, int textResId, int imageResId) {
        return new AddressAbnormalModel.AbnormalModelBuilder()
                .setState(AddressAbnormalModel.AbnormalState.LOAD_FAIL)
                .setRetryListener(retryListener)
                .setTextResId(textResId)
                .setImageRes(imageResId)
                .build();
    }

    /**
     * No retry listener is set, so bindModel replaces any earlier click listener on the fail
     * layout with null.
     */
    public static AddressAbnormalModel loadNoResult(int textResId, int imageResId, int topMargin) {
        return new AddressAbnormalModel.AbnormalModelBuilder()
                .setState(AddressAbnormalModel.AbnormalState.LOAD_NO_RESULT)
                .setTextResId(textResId)
                .setImageRes(imageResId)
                .setTopMargin(topMargin)
                .build();
    }
}
