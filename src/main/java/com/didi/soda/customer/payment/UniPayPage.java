/*
 * Hosts a blank page whose only job is to start the unified cashier activity and report its
 * result. start pushes a new page holding the trade id and the listener. onCreate builds an intent
 * whose action depends on AppContextHolder.isEnabled, attaches the parameters as JSON and starts
 * the activity for a result. When the result arrives, the page finishes itself. For its own
 * request code with a data intent, it passes the returned code to the listener.
 */
package com.didi.soda.customer.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.SimpleSwapChangeHandler;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.util.GsonUtil;

public class UniPayPage extends Page {

    /**
     * Intent action used when AppContextHolder.isEnabled is true; the ".app" variant is used
     * otherwise.
     */
    private static final String SODA_SCHEME = "com.didi.unifiedPay.entrance.soda";
    private static final String SODA_APP_SCHEME = "com.didi.unifiedPay.entrance.soda.app";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Matched in onActivityResult so that results for other request codes are ignored.
     */
    private static final int REQUEST_CODE_PAY = 2611;
    private String outTradeId;
    private PayResultListener resultListener;

    private UniPayPage(String outTradeId, PayResultListener listener) {
        this.outTradeId = outTradeId;
        this.resultListener = listener;
    }

    public static void start(ScopeContext context, String outTradeId, PayResultListener listener) {
        UniPayPage page = new UniPayPage(outTradeId, listener);
        context.getNavigator().push(page);
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Empty full-size container; the page shows nothing of its own while the cashier runs.
        LinearLayout emptyWrapper = new LinearLayout(getApplicationContext());
        emptyWrapper.setOrientation(LinearLayout.VERTICAL);
        emptyWrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return emptyWrapper;
    }


    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        invokeCashier();
    }

    private void invokeCashier() {
        Logger2.info("soda_pay", "try to invoke Casher()");
        Intent intent = new Intent();

        intent.setAction(AppContextHolder.isEnabled() ? SODA_SCHEME : SODA_APP_SCHEME);
        Bundle bundle = new Bundle();
        UniPayParam param = new UniPayParam();
        // Concatenating with an empty string turns a null trade id into the text "null" rather
        // than a null field.
        param.outTradeId = outTradeId + "";
        // The WeChat app id is sent only when isEnabled is false.
        param.wxAppid = AppContextHolder.isEnabled() ? null : WX_APP_ID;
        String jsonBundle = GsonUtil.toJson(param);
        Logger2.info("soda_pay", "jsonBundle is " + jsonBundle);
        // The parameters travel as a JSON string under "uni_pay_param", not as the Parcelable
        // object.
        bundle.putSerializable("uni_pay_param", jsonBundle);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info("soda_pay", "requestCode = " + requestCode + " resultCode = " + resultCode + " intent = " + data);
        // The page finishes before the request code is checked, so it closes for any result it
        // receives.
        finish();
        if (REQUEST_CODE_PAY != requestCode) {
            return;
        }
        if (data != null) {
            // A missing "code" extra reads as 0, and the message is only logged; with a null data
            // intent the listener is never called.
            int code = data.getIntExtra("code", 0);
            String message = data.getStringExtra("message");
            Logger2.info("soda_pay", "code = " + code + " msg = " + message);
            if (resultListener != null) {
                resultListener.onPayResult(code);
            }
        }
    }

    @Override
    public ControllerChangeHandler getPushHandler() {
        return new SimpleSwapChangeHandler(false);
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return new SimpleSwapChangeHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private UniPayPage() {
    }
}
