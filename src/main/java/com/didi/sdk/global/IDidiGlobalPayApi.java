/*
 * Starts the pay-method list screen from an activity or from a support fragment, with a request
 * code and the list parameters.
 */
package com.didi.sdk.global;

import android.app.Activity;
import android.support.v4.app.Fragment;

public interface IDidiGlobalPayApi {

    void startPayMethodListActivity(Activity activity, int requestCode, DidiGlobalPayMethodListData.PayMethodListParam param);

    void startPayMethodListActivity(Fragment fragment, int requestCode, DidiGlobalPayMethodListData.PayMethodListParam param);
}
