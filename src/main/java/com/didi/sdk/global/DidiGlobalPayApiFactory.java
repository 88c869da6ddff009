/*
 * Creates a pay API with two entry points, one from an activity and one from a fragment. Both
 * build the same intent for the pay-method list action, limited to the caller's own package and
 * carrying the parameter under EXTRA_PARAM. When no activity in that package handles the action,
 * nothing is started and the call returns without error.
 */
package com.didi.sdk.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Opens the global pay-method list for a result; the list answers with the extra "pay_method_list_result".
 */
public class DidiGlobalPayApiFactory {
    public static final String ACTION_PAY_METHOD_LIST = "com.didi.sdk.global.paymethod.list";
    public static final String EXTRA_PARAM = "pay_method_list_param";

    public static IDidiGlobalPayApi createDidiPay() {
        return new IDidiGlobalPayApi() {
            @Override
            public void startPayMethodListActivity(Activity activity, int requestCode,
                                                   DidiGlobalPayMethodListData.PayMethodListParam param) {
                Intent intent = intent(activity, param);
                if (intent != null) {
                    activity.startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void startPayMethodListActivity(Fragment fragment, int requestCode,
                                                   DidiGlobalPayMethodListData.PayMethodListParam param) {
                // The fragment's context builds the intent, while starting through the fragment
                // routes the result to the fragment's onActivityResult.
                Intent intent = intent(fragment.getContext(), param);
                if (intent != null) {
                    fragment.startActivityForResult(intent, requestCode);
                }
            }
        };
    }

    /** Null when no list page is installed. */
    private static Intent intent(Context context, DidiGlobalPayMethodListData.PayMethodListParam param) {
        Intent intent = new Intent(ACTION_PAY_METHOD_LIST);
        // Limiting the intent to the own package means only a list page inside this app can match.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PARAM, param);
        // resolveActivity gives null when nothing matches, and returning null lets both callers
        // skip the start instead of hitting ActivityNotFoundException.
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }
}
