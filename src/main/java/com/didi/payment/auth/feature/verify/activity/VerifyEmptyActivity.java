/*
 * Hosts the verify dialog for callers whose activity has no support fragment manager. launch puts
 * the param in the Intent and keeps the callback in a static field. onCreate then shows the dialog
 * on this activity through the verify feature. The dialog finishes this activity in its own
 * onDestroy, so the two live and die together.
 */
package com.didi.payment.auth.feature.verify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.hotpatch.Hack;
import com.didi.payment.auth.R;
import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.payment.auth.open.DidiAuthFactory;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

public class VerifyEmptyActivity extends FragmentActivity {

    /**
     * Static because a callback cannot travel in an Intent. It survives a configuration-change
     * recreation. Only one pending callback exists, so a second launch overwrites the first.
     */
    private static VerifyCallback callback;
    private static final String VERIFY_PARAM_KEY = "VERIFY_PARAM";

    public VerifyEmptyActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void launch(@NonNull Context context,
                              @NonNull VerifyParam param,
                              @Nullable VerifyCallback callback) {
        VerifyEmptyActivity.callback = callback;
        Intent intent = new Intent(context, VerifyEmptyActivity.class);
        intent.putExtra(VERIFY_PARAM_KEY, param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate so that the window is created with this
        // theme.
        setupTheme();
        super.onCreate(savedInstanceState);
        VerifyParam verifyParam = (VerifyParam) getIntent().getSerializableExtra(VERIFY_PARAM_KEY);
        // A null state means a fresh start. Because this is a FragmentActivity, showVerifyDialog
        // takes the dialog-fragment branch and does not launch this activity again.
        if (savedInstanceState == null) {
            DidiAuthFactory.createVerifyFeature().showVerifyDialog(this, verifyParam, callback);
        } else {
            // The restored dialog lost its callback with the old instance.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment");
            if (restored instanceof VerifyDialogFragment) {
                ((VerifyDialogFragment) restored).setVerifyCallback(callback);
            }
        }
    }

    private void setupTheme() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a rotation the callback is kept for the recreated instance. On a real finish it is
        // cleared so the static field stops holding the caller's object.
        if (!isChangingConfigurations()) {
            callback = null;
        }
    }

}
