/*
 * Opens the channel-selection verify dialog from either an activity or a fragment. Both entry
 * points end in one VerifyDialogFragment shown on a support FragmentManager. An activity that is
 * not a FragmentActivity is first routed through VerifyEmptyActivity. That activity is itself a
 * FragmentActivity, and it calls back into this class to show the dialog on itself.
 */
package com.didi.payment.auth.feature.verify;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.didi.hotpatch.Hack;
import com.didi.payment.auth.feature.verify.activity.VerifyEmptyActivity;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.payment.auth.open.feature.IVerifyFeature;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

public class VerifyFeatureImpl implements IVerifyFeature {

    public VerifyFeatureImpl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void showVerifyDialog(@NonNull Activity activity,
                                 @NonNull VerifyParam param,
                                 @Nullable VerifyCallback callback) {
        // Any FragmentActivity, including VerifyEmptyActivity, gets the dialog directly. A plain
        // Activity has no support fragment manager, so it needs the empty host activity.
        if (activity instanceof FragmentActivity) {
            showDialogFragment(((FragmentActivity) activity).getSupportFragmentManager(), param, callback);
        } else {
            VerifyEmptyActivity.launch(activity, param, callback);
        }
    }

    @Override
    public void showVerifyDialog(@NonNull Fragment fragment,
                                 @NonNull VerifyParam param,
                                 @Nullable VerifyCallback callback) {
        // The child fragment manager ties the dialog to the hosting fragment rather than to that
        // fragment's activity.
        showDialogFragment(fragment.getChildFragmentManager(), param, callback);
    }

    private void showDialogFragment(@NonNull FragmentManager manager,
                                    @NonNull VerifyParam param,
                                    @Nullable VerifyCallback callback) {
        VerifyDialogFragment fragment = VerifyDialogFragment.newInstance(param, callback);
        // VerifyEmptyActivity looks the restored dialog up by this same tag to re-attach the
        // callback, so the two strings must stay equal.
        fragment.show(manager, "VerifyDialogFragment");
    }

}
