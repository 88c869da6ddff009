/*
 * Pay channel that turns the prepay info's ddpayModel into request parameters for DidipayTask and
 * starts the payment. onPay returns true as soon as the task is started, and the result arrives
 * later through the task's callback. Success starts the inherited result-check alarm, while
 * failure or cancel is reported to mCallback on the main thread through postPayFailure. Optional
 * source values come from an IDidipayMethodParam service when one is found.
 */
package com.didi.unifiedPay.sdk.didipay;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.hotpatch.Hack;
import com.didi.sdk.payment.UnsupportException;
import com.didi.unifiedPay.sdk.internal.PayError;
import com.didi.unifiedPay.sdk.internal.PayMethod;
import com.didi.unifiedPay.sdk.model.DidipayModel;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * <p>滴滴支付渠道</p>
 */
public class DidipayMethod<T extends PrepayInfo> extends PayMethod {


    public DidipayMethod(){
        // Never executes, because Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Every payload passes validation and the support check here; only a missing ddpayModel in
     * onPay stops the payment.
     */
    @Override
    protected <T> boolean checkDataValid(T data) {
        return true;
    }

    @Override
    protected <T> boolean checkPaySupport(T data) throws UnsupportException {
        return true;
    }

    @Override
    public boolean onPay(PrepayInfo data) {
        if (super.onPay(data)){
            DidipayModel ddpayModel = data.ddpayModel;
            // Without a ddpayModel nothing is started, and onPay falls through to return false.
            if(ddpayModel != null){
                DDPSDKPayParams params = new DDPSDKPayParams();
                IDidipayMethodParam dIdipayMethodParam = ServiceLoader.load(IDidipayMethodParam.class).get();
                // When no service is found, the three source fields stay unset.
                if(dIdipayMethodParam != null) {
                    params.sourceApp = dIdipayMethodParam.sourceApp();
                    params.sourceScene = dIdipayMethodParam.sourceScene();
                    params.sourceChannel = dIdipayMethodParam.sourceChannel();
                }
                // Concatenating with an empty string turns each field into text, and a null
                // reference becomes the text null.
                params.merchant_id = ddpayModel.merchant_id+"";
                params.noncestr = ddpayModel.nonceStr+"";
                params.out_trade_no = ddpayModel.out_trade_no+"";
                params.prepay_id = ddpayModel.prepayid+"";
                params.sign = ddpayModel.sign+"";
                params.timestamp = ddpayModel.timeStamp+"";
                // Any exception while reading the device id leaves device_no empty, so the payment
                // still goes ahead.
                try {
                    params.device_no = DidipayUtils.getIMEI(mActivity);
                }catch (Exception e){
                    params.device_no = "";
                    e.printStackTrace();
                }
                params.sign_type = ddpayModel.sign_type;

                DidipayTask.getInstance().pay(mActivity, params, new DidipayTask.CallBack() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e1) {}
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("didipayMethod","onSuccess");
                        initPayResultCheckAlarm();
                    }
                    @Override
                    public void onFailed() {
                        Log.e("didipayMethod", "onFailed");
                        // Failure reports error code 0 and cancel reports 1, both with an empty
                        // message.
                        postPayFailure(0,"");
                    }
                    @Override
                    public void onCancel() {
                        postPayFailure(1,"");
                        Log.e("didipayMethod", "onCancel");
                    }
                });
                // True means only that the task was started, not that the payment succeeded.
                return true;
            }
        }
        return false;
    }
    private void postPayFailure(final int errorCode, final String errorMsg){
        // Posting to the main looper makes onPayFail run on the main thread, whatever thread the
        // task callback used.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {
                // mCallback is checked when the runnable runs, so a callback cleared in the
                // meantime is skipped.
                if(mCallback != null){
                    mCallback.onPayFail(new PayError(errorCode), errorMsg);
                }
            }
        });

    }
}
