/*
 * Sets up a unified payment for a non-trip business. onAdd tags the view as non-trip, reads a
 * PayParam from the bundle, creates and initialises a UnifiedPaySystem with it, then calls
 * prepareData. Bid and order id default to 0 and "0" and can be overridden by subclasses.
 */
package global.didi.pay.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.didi.unifiedPay.UnifiedPaySystem;
import com.didi.unifiedPay.component.IViewCallback;
import com.didi.unifiedPay.component.model.PayParam;
import com.didi.unifiedPay.component.view.PayBizType;

/**
 * 非行程类的统一支付封装
 */

public abstract class GlobalNonTripUnifiedPaymetPresenter extends GlobalAbsPaymentPresenter {

    public static final String PAY_PARAM = "pay_param";

    public GlobalNonTripUnifiedPaymetPresenter(Context context, FragmentManager fragmentManager,
                                               String orderId, IViewCallback iViewCallback) {
        super(context, fragmentManager, orderId, iViewCallback);
    }

    @Override
    public void onAdd(Bundle bundle) {
        mView.setBizType(PayBizType.BIZ_NON_TRIP);
        // The bundle must be non-null. When it holds no PayParam under PAY_PARAM, no payment
        // system is created and prepareData is not called.
        PayParam payParam = (PayParam) bundle.getSerializable(PAY_PARAM);
        if (payParam != null) {
            // The bid always comes from getBid, replacing any bid already in the bundled
            // parameter.
            payParam.bid = getBid();
            mUnifiedPaySystem = UnifiedPaySystem.createUnifiedPay(mContext, false, isOnlineEnv());
            mUnifiedPaySystem.setPayParam(payParam);
            mUnifiedPaySystem.init(payParam.bid, getOrderId(), mFragmentManager);

            if (!TextUtils.isEmpty(getOfflineEnv())) {
                mUnifiedPaySystem.setOfflineEnv(getOfflineEnv());
            }
            prepareData();
        }

    }

    @Override
    protected int getBid() {
        return 0;
    }

    @Override
    protected String getOrderId() {
        return "0" ;
    }
}
