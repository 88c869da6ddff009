/*
 * Inner pay method with signing turned on; opening the sign page also asks the callback to go to
 * sign-pay with 103, 162 and the SignObj.
 */
package com.didi.unifiedPay.sdk.zft;

import android.app.Activity;

import com.didi.unifiedPay.sdk.internal.InnerPayMethod;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.sdk.model.SignObj;

public class ZftPayMethod<T extends PrepayInfo> extends InnerPayMethod {

    @Override
    protected boolean supportSign() {
        return true;
    }

    @Override
    protected void startSignPage(Activity context, SignObj signObj) {
        super.startSignPage(context, signObj);
        // mCallback is used unchecked, so it must be set before this runs.
        mCallback.gotoSignPay(103, 162, signObj);
    }

}
