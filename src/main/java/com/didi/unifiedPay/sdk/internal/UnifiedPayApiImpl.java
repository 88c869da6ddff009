/*
 * Implements the cashier over UniPayHttpServiceImpl: bill, coupon and channel calls go straight to
 * the service. doPay runs prepay, builds the PayMethod for the chosen channel and hands it a
 * runnable that starts polling the server's pay status. Polling runs on the main-thread Handler
 * once a second until a status of 3 or 5, the deadline, or onDestroy. Every outcome goes to the
 * one PayCallback set by registerCallback. Subclasses change the token through getToken and may
 * change the channel mapping through createPayMethod.
 */
package com.didi.unifiedPay.sdk.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.unifiedPay.component.model.PayParam;
import com.didi.unifiedPay.sdk.alipay.AliPayMethod;
import com.didi.unifiedPay.sdk.ddcredit.DDCreditPayMethod;
import com.didi.unifiedPay.sdk.didipay.DidipayMethod;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.model.PayParamObject;
import com.didi.unifiedPay.sdk.model.PayStatus;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.sdk.net.Error;
import com.didi.unifiedPay.sdk.net.service.UniPayHttpServiceImpl;
import com.didi.unifiedPay.sdk.qq.QQPayMethod;
import com.didi.unifiedPay.sdk.weixin.WeixinPayMethod;
import com.didi.unifiedPay.sdk.zft.ZftPayMethod;

/**
 * The trip cashier: the server calls go through UniPayHttpServiceImpl with the user's token; a pay attempt is a
 * prepay, the chosen channel's pay, then the server's pay status asked until it is paid or the time is up.
 */
public class UnifiedPayApiImpl implements IUnifiedPayApi {
    /**
     * Channel ids matched in createPayMethod; any other id gets InnerPayMethod.
     */
    public static final int CHANNEL_WEIXIN = 127;
    public static final int CHANNEL_ALIPAY = 128;
    public static final int CHANNEL_QQ = 144;
    public static final int CHANNEL_DDCREDIT = 161;
    public static final int CHANNEL_ZFT = 162;
    public static final int CHANNEL_DIDIPAY = 169;
    public static final int CHANNEL_WEIXIN_HK = 173;
    /**
     * Polls are one second apart; a channel's success opens a ten-second window.
     */
    private static final int QUERY_INTERVAL = 1000;
    private static final int QUERY_TIMEOUT = 10000;

    protected final Context mContext;
    protected final UniPayHttpServiceImpl mService;
    protected PayParam mPayParam;
    protected int mCountryId;
    private IUnifiedPayApi.PayCallback mCallback;
    private PayMethod mPayMethod;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time in milliseconds after which no new poll is scheduled.
     */
    private long mQueryDeadline;
    /**
     * True while a poll chain runs, so a second sync call extends the deadline instead of starting
     * another chain.
     */
    private boolean mQuerying;
    private boolean mDestroyed;

    public UnifiedPayApiImpl(Context context, boolean isOnline) {
        this(context, isOnline, 0);
    }

    public UnifiedPayApiImpl(Context context, boolean isOnline, int countryId) {
        mContext = context;
        mCountryId = countryId;
        mService = new UniPayHttpServiceImpl(context, isOnline);
    }

    /** The token the server calls carry. */
    protected String getToken() {
        return PayCommonParamsUtil.getInstance().getToken(mContext);
    }

    @Override
    public void init(int bid, String oid, FragmentManager fragmentManager) {
        // The service gets the business id, the token from getToken and the order id.
        mService.init(bid, getToken(), oid);
    }

    @Override
    public void setPayParam(PayParam payParam) {
        mPayParam = payParam;
    }

    @Override
    public void setOfflineEnv(String offlineEnv) {
        mService.setOfflineEnv(offlineEnv);
    }

    @Override
    public void getPayInfo(PayServiceCallback<PayInfo> callback) {
        mService.getPayInfo(callback);
    }

    @Override
    public void changePayInfo(int type, PayServiceCallback<PayInfo> callback) {
        mService.changePayInfo(type, callback);
    }

    @Override
    public void changeCoupon(String couponId) {
        mService.changeCoupon(couponId);
    }

    @Override
    public void changePayChannel(int channelId, String subId) {
        mService.changePayChannel(channelId, subId);
    }

    @Override
    public void registerCallback(IUnifiedPayApi.PayCallback callback) {
        mCallback = callback;
    }

    @Override
    public void doPay(final PayParamObject payParam) {
        if (mCallback != null) {
            mCallback.onPayStart();
        }
        // A positive thirdPayType switches the service's channel before prepay; 0 or less keeps
        // the current channel and, in createPayMethod, yields InnerPayMethod.
        if (payParam.thirdPayType > 0) {
            mService.changePayChannel(payParam.thirdPayType, null);
        }
        // The WeChat app id comes from the pay param and is null until setPayParam gives one.
        String appId = mPayParam != null ? mPayParam.wxAppId : null;
        mService.prepay(appId, null, new PayServiceCallback<PrepayInfo>() {
            @Override
            public void onSuccess(PrepayInfo prepayInfo) {
                // The caller's sign data is used only when the server's prepay answer has none.
                if (payParam.signData != null && prepayInfo.signObj == null) {
                    prepayInfo.signObj = payParam.signData;
                }
                startChannel(payParam.thirdPayType, prepayInfo);
            }

            @Override
            public void onFail(Error error) {
                if (mCallback != null) {
                    mCallback.onPayFail(new PayError(PayError.PREPAY_FAILED), error.msg);
                }
            }
        });
    }

    private void startChannel(int channel, PrepayInfo prepayInfo) {
        // Detaching the previous method's callback keeps a late answer from an earlier channel
        // away from mCallback.
        if (mPayMethod != null) {
            mPayMethod.removeListener();
        }
        mPayMethod = createPayMethod(channel);
        // Channels get a null activity when the context is not an Activity.
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        // bind takes mCallback as it is now, so a later registerCallback does not reach this
        // method.
        mPayMethod.bind(activity, channel, mCallback, new Runnable() {
            @Override
            public void run() {
                // a channel may report from its own thread: the query runs on the main thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCallback != null) {
                            // Tells the caller the server is now being asked, before the first
                            // poll goes out.
                            mCallback.onQueryResult(true);
                        }
                        syncPayResultFromServer(QUERY_TIMEOUT);
                    }
                });
            }
        });
        // The boolean result is not used; PayMethod reports its own failures through the callback.
        mPayMethod.onPay(prepayInfo);
    }

    protected PayMethod createPayMethod(int channel) {
        switch (channel) {
            case CHANNEL_WEIXIN:
            case CHANNEL_WEIXIN_HK:
                return new WeixinPayMethod();
            case CHANNEL_ALIPAY:
                return new AliPayMethod();
            case CHANNEL_QQ:
                return new QQPayMethod();
            case CHANNEL_DDCREDIT:
                return new DDCreditPayMethod();
            case CHANNEL_ZFT:
                return new ZftPayMethod();
            case CHANNEL_DIDIPAY:
                return new DidipayMethod();
            default:
                return new InnerPayMethod();
        }
    }

    @Override
    public void syncPayResultFromServer(int timeoutMillis) {
        // Each call resets the deadline from now: a call at t=0 with 10000 sets it to 10000, and a
        // running chain simply continues to the new deadline.
        mQueryDeadline = System.currentTimeMillis() + timeoutMillis;
        if (!mQuerying) {
            mQuerying = true;
            queryOnce();
        }
    }

    private void queryOnce() {
        mService.getPayStatus(new PayServiceCallback<PayStatus>() {
            @Override
            public void onSuccess(PayStatus payStatus) {
                // Only status 3 or 5 counts as paid; any other status is polled again.
                if (payStatus.payStatus == 3 || payStatus.payStatus == 5) {
                    mQuerying = false;
                    if (mCallback != null) {
                        mCallback.onPaySuccess();
                    }
                } else {
                    next();
                }
            }

            @Override
            public void onFail(Error error) {
                // A failed request is retried like an unpaid status until the deadline.
                next();
            }
        });
    }

    private void next() {
        // After onDestroy the chain ends quietly.
        if (mDestroyed) {
            mQuerying = false;
            return;
        }
        // Stops when the next poll would land past the deadline: at t=9500 with deadline 10000,
        // 9500+1000 exceeds it, so onQueryResult(false) is sent instead.
        if (System.currentTimeMillis() + QUERY_INTERVAL > mQueryDeadline) {
            mQuerying = false;
            if (mCallback != null) {
                mCallback.onQueryResult(false);
            }
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryOnce();
            }
        }, QUERY_INTERVAL);
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        // Drops pending polls and any posted query start, so nothing runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mPayMethod != null) {
            mPayMethod.removeListener();
        }
        mService.onDestroy();
        mCallback = null;
    }
}
