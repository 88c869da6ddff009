package com.didi.unifiedPay.sdk.internal;

import android.app.Activity;

import com.didi.sdk.payment.UnsupportException;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.sdk.model.SignObj;

/**
 * One pay channel. onPay checks the prepay data and the channel's support and reports a failure itself; a
 * subclass then hands the order to its channel, and on the channel's success starts asking the server for the
 * result (initPayResultCheckAlarm).
 */
public abstract class PayMethod {
    protected Activity mActivity;
    protected IUnifiedPayApi.PayCallback mCallback;
    protected String mAppId;
    private int mPayChannel;
    private Runnable mResultCheck;

    void bind(Activity activity, int payChannel, IUnifiedPayApi.PayCallback callback, Runnable resultCheck) {
        mActivity = activity;
        mPayChannel = payChannel;
        mCallback = callback;
        mResultCheck = resultCheck;
    }

    protected abstract <T> boolean checkDataValid(T data);

    protected abstract <T> boolean checkPaySupport(T data) throws UnsupportException;

    public boolean onPay(PrepayInfo prepayInfo) {
        if (!checkDataValid(prepayInfo)) {
            fail(PayError.DATA_INVALID, "");
            return false;
        }
        try {
            if (!checkPaySupport(prepayInfo)) {
                fail(PayError.NOT_SUPPORT, "");
                return false;
            }
        } catch (UnsupportException e) {
            fail(PayError.NOT_SUPPORT, e.getMessage());
            return false;
        }
        if (supportSign() && prepayInfo.signObj != null) {
            startSignPage(mActivity, prepayInfo.signObj);
            return false;
        }
        return true;
    }

    private void fail(int code, String msg) {
        if (mCallback != null) {
            mCallback.onPayFail(new PayError(code), msg);
        }
    }

    protected boolean supportSign() {
        return false;
    }

    protected void startSignPage(Activity activity, SignObj signObj) {
    }

    /**
     * The channel reported success: the server is asked for the pay status.
     */
    protected void initPayResultCheckAlarm() {
        if (mResultCheck != null) {
            mResultCheck.run();
        }
    }

    public String getAppId() {
        return mAppId;
    }

    public int getPayChannel() {
        return mPayChannel;
    }

    public void removeListener() {
        mCallback = null;
    }
}
