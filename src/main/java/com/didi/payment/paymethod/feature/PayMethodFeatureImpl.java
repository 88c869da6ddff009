/*
 * Implements the public pay-method feature interface by forwarding both entry points to
 * PayMethodListActivity's static launchers: a plain start from any Context, and a start from an
 * Activity that waits for a result under requestCode.
 */
package com.didi.payment.paymethod.feature;

import android.app.Activity;
import android.content.Context;

import com.didi.payment.paymethod.feature.china.sign.view.activity.PayMethodListActivity;
import com.didi.payment.paymethod.open.feature.IPayMethodFeature;

public class PayMethodFeatureImpl implements IPayMethodFeature {
    @Override
    public void startPayMethodListActivity(Context context) {
        PayMethodListActivity.launch(context);
    }

    @Override
    public void startPayMethodListActivity(Activity activity, int requestCode) {
        PayMethodListActivity.launch(activity,requestCode);
    }
}
