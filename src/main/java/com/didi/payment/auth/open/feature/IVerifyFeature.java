package com.didi.payment.auth.open.feature;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

/**
 * The identity check shown before an order: a dialog over the given activity or fragment.
 */
public interface IVerifyFeature {

    void showVerifyDialog(@NonNull Activity activity, @NonNull VerifyParam param, @Nullable VerifyCallback callback);

    void showVerifyDialog(@NonNull Fragment fragment, @NonNull VerifyParam param, @Nullable VerifyCallback callback);
}
