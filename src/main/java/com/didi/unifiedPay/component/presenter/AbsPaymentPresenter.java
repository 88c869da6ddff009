/*
 * Holds the context, the view, the bundle and the IUnifiedPayApi that a subclass creates in
 * initPayApi, which onAdd calls after storing the bundle. Bill loads through getPayInfo and
 * changePayInfo report through mPayinfoCallback to requestPayInfoResult. doPay registers
 * mPayCallback before handing the attempt to the pay system, and that callback updates
 * mCurrentState and dispatches to the abstract hooks. While mUnifiedPaySystem is null, each call
 * into the pay system is skipped.
 */
package com.didi.unifiedPay.component.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.didi.unifiedPay.component.model.BackKeyType;
import com.didi.unifiedPay.component.model.PayState;
import com.didi.unifiedPay.component.view.IPayView;
import com.didi.unifiedPay.sdk.internal.IUnifiedPayApi;
import com.didi.unifiedPay.sdk.internal.PayError;
import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.model.PayParamObject;
import com.didi.unifiedPay.sdk.model.SignObj;
import com.didi.unifiedPay.sdk.net.Error;

/**
 * Base of a cashier presenter: holds the view and the pay system, loads the bill and hands a pay attempt to the
 * pay system; subclasses show what comes back.
 */
public abstract class AbsPaymentPresenter<V extends IPayView> {
    protected Context mContext;
    protected V mView;
    protected Bundle mBundle;
    protected Fragment mFragment;
    protected IUnifiedPayApi mUnifiedPaySystem;
    /**
     * In this class only onPayStart (to Paying) and onPayFail (to PayFail) change it; a success
     * leaves it as it was.
     */
    protected PayState mCurrentState = PayState.Normal;

    protected final PayServiceCallback<PayInfo> mPayinfoCallback = new PayServiceCallback<PayInfo>() {
        @Override
        public void onSuccess(PayInfo payInfo) {
            // A loaded bill arrives as (true, data, null, 0); a failure passes null data with the
            // error's msg and code.
            requestPayInfoResult(true, payInfo, null, 0);
        }

        @Override
        public void onFail(Error error) {
            requestPayInfoResult(false, null, error.msg, error.code);
        }
    };

    protected final IUnifiedPayApi.PayCallback mPayCallback = new IUnifiedPayApi.PayCallback() {
        @Override
        public void onPayStart() {
            mCurrentState = PayState.Paying;
            onStartPay();
        }

        @Override
        public void onPaySuccess() {
            onPaySuccessed();
        }

        @Override
        public void onPayFail(PayError error, String msg) {
            mCurrentState = PayState.PayFail;
            onPayFailed(error, msg);
        }

        @Override
        public void onQueryResult(boolean needQuery) {
            // Qualified with the outer class because the callback's own method has the same name.
            AbsPaymentPresenter.this.onQueryResult(needQuery);
        }

        @Override
        public void gotoSignPay(int requestCode, int signType, SignObj signObj) {
            onGotoSignPay(requestCode, signType, signObj);
        }
    };

    /**
     * The FragmentManager argument is not stored.
     */
    public AbsPaymentPresenter(Context context, FragmentManager fragmentManager) {
        mContext = context;
    }

    public void setView(V view) {
        mView = view;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void onAdd(Bundle param) {
        mBundle = param;
        // Before this runs, mUnifiedPaySystem is not set here, so pay-system calls made earlier do
        // nothing.
        initPayApi();
    }

    public void onRemove() {
    }

    public void onPageResume() {
    }

    public void onPageStop() {
    }

    public void getPayInfo() {
        if (mUnifiedPaySystem != null) {
            mUnifiedPaySystem.getPayInfo(mPayinfoCallback);
        }
    }

    protected void changePayChannel(int channelId, String subId) {
        if (mUnifiedPaySystem != null) {
            mUnifiedPaySystem.changePayChannel(channelId, subId);
        }
    }

    protected void changePayInfo(int type) {
        if (mUnifiedPaySystem != null) {
            mUnifiedPaySystem.changePayInfo(type, mPayinfoCallback);
        }
    }

    protected void doPay(PayParamObject payParam) {
        if (mUnifiedPaySystem != null) {
            // The callback is registered before doPay so the start and result events of this
            // attempt reach it.
            mUnifiedPaySystem.registerCallback(mPayCallback);
            mUnifiedPaySystem.doPay(payParam);
        }
    }

    protected int transRequestCode(int requestCodeType) {
        // Default mapping is identity; subclasses may translate request codes.
        return requestCodeType;
    }

    protected boolean isOnlineEnv() {
        // Defaults: online environment, with no offline environment name.
        return true;
    }

    protected String getOfflineEnv() {
        return null;
    }

    protected void onGotoSignPay(int requestCode, int signType, SignObj signObj) {
    }

    public boolean onBackPressed(BackKeyType backKeyType) {
        // Default false lets the host carry out its normal back handling.
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract void startActivityForResult(Intent intent, int requestCode);

    protected abstract int getBid();

    protected abstract String getOrderId();

    protected abstract void initPayApi();

    protected abstract void requestPayInfoResult(boolean success, PayInfo data, String msg, int errno);

    protected abstract void onStartPay();

    protected abstract void onPaySuccessed();

    protected abstract void onQueryResult(boolean needQueryPayResult);

    protected abstract void onPrePayFailed(int reqType, String msg);

    protected abstract void onPayFailed(PayError error, String msg);
}
