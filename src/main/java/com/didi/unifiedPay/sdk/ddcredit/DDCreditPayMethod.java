/*
 * Credit pay channel that accepts every prepay payload without checks. When the sign object
 * carries a URL, it opens a sign page through the shared callback. After a successful base payment
 * it starts the result-check alarm.
 */
package com.didi.unifiedPay.sdk.ddcredit;

import android.app.Activity;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.sdk.payment.UnsupportException;
import com.didi.unifiedPay.sdk.internal.PayMethod;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.sdk.model.SignObj;

/**
 * <p>滴滴信用模块</p>
 */
public class DDCreditPayMethod<T extends PrepayInfo> extends PayMethod {


    /**
     * The Boolean.FALSE guard unboxes to false, so the Hack reference below never runs.
     */
    public DDCreditPayMethod(){
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected <T> boolean checkDataValid(T data) {
        return true;
    }

    @Override
    protected boolean supportSign() {
        return true;
    }

    @Override
    protected <T> boolean checkPaySupport(T data) throws UnsupportException {
        return true;
    }

    @Override
    protected void startSignPage(Activity activity, SignObj signObj) {
        super.startSignPage(activity, signObj);
        final int requestCode = 102;
        final int signType = 161;
        // A null sign object or an empty signUrl skips the sign flow silently, after the base call
        // has already run.
        if(signObj != null && !TextUtils.isEmpty(signObj.signUrl)){
            mCallback.gotoSignPay(requestCode, signType, signObj);
        }
    }

    @Override
    public boolean onPay(PrepayInfo data) {
        if(super.onPay(data)){
            initPayResultCheckAlarm();
            return true;
        }
        return false;
    }
}
