/*
 * Opens identity checks for payment. showIdentityDialog builds a parameter map with a localized
 * title and subtitle, wraps it in a PayDialogFragment bound to the caller's completion callback,
 * and shows it through the address service layer. verifyIdentity first installs a WeChat entry
 * handler. It then asks the auth library's verify feature to show its dialog on the given
 * activity, passing a fixed product line and the SODA project name.
 */
package com.didi.soda.customer.payment;

import android.app.Activity;

import com.didi.payment.auth.open.DidiAuthFactory;
import com.didi.payment.auth.open.feature.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.thirdpay.openapi.ThirdPayReceiver;
import com.didi.sdk.pay.cashier.view.PayDialogFragment;
import com.didi.sdk.util.ResourcesHelper;
import com.didi.sdk.wechatbase.DiDiWxEventHandler;
import com.didi.sdk.wechatbase.WXEntryDispatcher;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

public class PayVerifyHelper {

    public static void showIdentityDialog(PayCompleteCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("DIALOG_TYPE", 0);
        // This is the same product-line value that verifyIdentity puts in verifyParam.productLine.
        params.put("PRODUCT_LINE", 379);
        params.put("DIALOG_SUBTITLE", ResourcesHelper.getString(AppContextHolder.getAppContext(), R.string.customer_identity_subtitle));
        params.put("DIALOG_TITLE", ResourcesHelper.getString(AppContextHolder.getAppContext(), R.string.customer_identity_title));

        PayDialogFragment delegate = PayDialogFragment.newInstance(params, callback);
        ServiceLayer.getService(AddressLayer.class).showDialog(delegate);
    }

    public static void verifyIdentity(Activity activity, VerifyCallback callback) {
        // The handler is installed before the verify dialog opens, so WeChat entry callbacks
        // arriving from then on go through it.
        PayVerifyHelper.registerWxHandler();
        VerifyParam verifyParam = new VerifyParam();
        verifyParam.productLine = 379;
        verifyParam.projectName = ProjectName.SODA;
        DidiAuthFactory.createVerifyFeature().showVerifyDialog(activity, verifyParam, callback);
    }

    private static void registerWxHandler() {
        WXEntryDispatcher.setEventHandler(new DiDiWxEventHandler() {
            @Override
            public void onReq(BaseReq baseReq, Activity activity) {
                activity.finish();
            }

            @Override
            public void onResp(BaseResp baseResp, Activity activity) {
                // Passes the mini-program response to the third-party pay receiver, then closes
                // the WeChat entry activity; incoming requests only close it.
                ThirdPayReceiver.onWXMiniAppResp(baseResp);
                activity.finish();
            }
        });
    }

    public PayVerifyHelper() {
    }
}
