package com.didi.payment.paymethod.open.feature;

import android.app.Activity;
import android.content.Context;

/**
 * Two ways to open the same list screen. The Activity overload also carries a request code.
 */
public interface IPayMethodFeature {

    /**
     * Start the pay method list activity.
     *
     * @param context  context used to start the activity
     */
    void startPayMethodListActivity(Context context);

    /**
     * Start the pay method list activity.
     *
     * @param activity     activity used to start the activity
     * @param requestCode  request code
     */
    void startPayMethodListActivity(Activity activity, int requestCode);
}
