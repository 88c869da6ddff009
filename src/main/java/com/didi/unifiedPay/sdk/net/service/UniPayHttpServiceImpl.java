/*
 * Sends the trip payment API calls as form-encoded POST requests and keeps the passenger's current
 * payment selection between calls: coupon, monthly card, deduction flag, enterprise pay type and
 * selected channels. Each public call builds a request object. request reads that object's Api
 * annotation for the path, and createAndPostRequest merges it with per-request device and session
 * params before posting through HttpRpcClient. createCallback parses the reply, runs an optional
 * Interceptor and hands the result to UiThreadCallback, which delivers it on the UI thread unless
 * onDestroy has run. getPayInfo and changePayInfo pass their replies to interceptPayInfo, which
 * rebuilds the selection state that prepay and changePayInfo send later; init must run before any
 * request.
 */
package com.didi.unifiedPay.sdk.net.service;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.unified.pay.R;
import com.didi.unifiedPay.sdk.internal.PayServiceCallback;
import com.didi.unifiedPay.sdk.model.BasicPayInfo;
import com.didi.unifiedPay.sdk.model.DeductionInfo;
import com.didi.unifiedPay.sdk.model.ExternalPayChannel;
import com.didi.unifiedPay.sdk.model.InternalPayChannel;
import com.didi.unifiedPay.sdk.model.PayInfo;
import com.didi.unifiedPay.sdk.model.PayStatus;
import com.didi.unifiedPay.sdk.model.PrepayInfo;
import com.didi.unifiedPay.sdk.model.SubChannel;
import com.didi.unifiedPay.sdk.net.BaseResponse;
import com.didi.unifiedPay.sdk.net.Error;
import com.didi.unifiedPay.sdk.net.Helper;
import com.didi.unifiedPay.sdk.net.Util;
import com.didi.unifiedPay.sdk.net.api.Api;
import com.didi.unifiedPay.sdk.net.api.trip.ChangePayInfo;
import com.didi.unifiedPay.sdk.net.api.trip.ConfirmBill;
import com.didi.unifiedPay.sdk.net.api.trip.GetPayBasicInfo;
import com.didi.unifiedPay.sdk.net.api.trip.GetPayInfo;
import com.didi.unifiedPay.sdk.net.api.trip.GetPayStatus;
import com.didi.unifiedPay.sdk.net.api.trip.Prepay;
import com.didi.unifiedPay.sdk.net.config.Config;
import com.didi.unifiedPay.util.DeviceUtil;
import com.didi.unifiedPay.util.LogUtil;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UniPayHttpServiceImpl implements IUnipayService {

    private static final String TAG                = "UniPayHttpServiceImpl";

    /**
     * Used for string resources, package and Wi-Fi lookups, and to build the HTTP client in init.
     */
    protected Context mContext;
    // 用户选择的支付channel列表，以,拼接后作为 pay_channels 参数传递给请求。
    protected List<String> arrSelectedPayChannels  = new ArrayList<>();
    // 代表当前的支付方式
    protected String mPayChannelType;
    // 用户上次选择的支付方式，有子渠道时记为 渠道+子渠道
    protected String mUserLastSelectType;
    // 接口参数字段，企业渠道选中：21；企业渠道未选中：20；无企业渠道：0
    protected int    mPayType;
    // 接口参数字段，优惠券ID
    protected String mCouponId;
    // 接口参数字段，月卡ID
    protected String mMonthlyCardId;
    // 接口参数字段，是否使用大车劲，0表示没有，1表示有
    protected int hasDeduction;
    // helper for creating network requests
    protected Helper mHelper;
    // config for request
    protected Config mConfig;
    // http client
    protected HttpRpcClient mClient;
    // whether the online environment is enabled
    protected boolean mIsOnlineEnable;
    // token for TripSdk, should be assigned in init
    protected String mToken;
    // oid for TripSdk, should be assigned in init
    protected String mOid;
    // product_id request param
    protected int mProductId;
    // sent as terminal_id when positive
    protected int mTerminalId;
    // 当前Service所属的View是否已销毁，如果是，则不执行任何回调操作
    protected boolean isViewDestroyed;

    /**
     * Only stores arguments; mConfig, mHelper and mClient stay null until init, so setOfflineEnv,
     * resetDomain and every request need init first.
     */
    public UniPayHttpServiceImpl(Context context, boolean isOnlineEnable) {
        mContext = context;
        mIsOnlineEnable = isOnlineEnable;
        isViewDestroyed = false;
    }

    /**
     * Calling init again replaces the helper, config and client, so requests posted afterwards use
     * the new ones.
     */
    public void init (int product_id, String token, String oid) {
        mProductId = product_id;
        mToken = token;
        mOid = oid;
        mHelper = new Helper();
        mConfig = new Config(true, mIsOnlineEnable);
        mClient = mHelper.getHttpClient(mContext);
    }

    @Override
    public void setOfflineEnv(String offline_env) {
        // Changes the shared Config that createAndPostRequest later reads its base URL from.
        mConfig.setTripSdkOfflineEnv(offline_env);
    }

    @Override
    public void setTerminalId(int terminal_id) {
        // Zero or negative values leave terminal_id out of the base params, since buildBaseParams
        // only adds it when positive.
        mTerminalId = terminal_id;
    }

    @Override
    public void resetDomain(int domainType) {
        // Takes effect for requests built after this call, because every request reads
        // mConfig.getBaseUrl() when it is created.
        mConfig.resetDomain(domainType);
    }

    @Override
    public void billConfirm(final int payType, final PayServiceCallback<Object> serviceCallback) {
        // No interceptor, so the reply is only parsed into Object and passed on; the selection
        // state is untouched.
        request(new ConfirmBill(payType), serviceCallback, null, Object.class);
    }

    @Override
    public void getDepositInfo(String driver_id, String cityId, String businessType, PayServiceCallback<PayInfo> serviceCallback) {

    }

    @Override
    public void getBasicPayInfo(PayServiceCallback<BasicPayInfo> callback) {
        GetPayBasicInfo payBasicInfo = new GetPayBasicInfo();
        // No interceptor; a BasicPayInfo reply does not change any selection field.
        request(payBasicInfo, callback, null, BasicPayInfo.class);
    }

    @Override
    public void getPayInfo(PayServiceCallback<PayInfo> callback) {
        GetPayInfo getPayInfo = new GetPayInfo();
        getPayInfo.page_type = 0;
        getPayInfo.out_token = mToken;
        // The interceptor runs interceptPayInfo in the RPC callback before the result is posted to
        // the UI thread, so the selection state is already rebuilt when the caller sees the
        // PayInfo.
        request(getPayInfo, callback, new Interceptor<PayInfo>() {
            @Override
            public void onSuccess(Object o) {
                handlePayInfo((PayInfo)o);
            }

            public void handlePayInfo(PayInfo payInfo) {
                interceptPayInfo(payInfo);
            }
        }, PayInfo.class);
    }

    /***
     * 遍历返回的订单详情，初始化优惠券、月卡、大车劲的抵用ID以及选中的支付渠道，用于做支付抵用时提交数据
     * @param payInfo
     *
     * 当前选中的支付方式请参照 mPayChannelType /mCouponId /mMonthlyCardId /hasDeduction 共四个参数
     */
    protected void interceptPayInfo(PayInfo payInfo) {
        /**
         * 先清空已选渠道；未找到的ID在后续逻辑中重置为空字符串。
         */
        arrSelectedPayChannels.clear();

        // With no billDetail only the channel list has been cleared; coupon, card, deduction,
        // channel type and pay type keep their earlier values.
        if (payInfo.billDetail != null) {
            // 1、如果抵扣信息不为空，则查找其中是否存在不同类型的三种抵扣方式并重新初始化相关ID
            DeductionInfo[] arrDeductions = payInfo.billDetail.deductions;
            boolean hasCoupon = false, hasYuekaOrDachejin = false, hasDeduction = false;
            if (arrDeductions != null && arrDeductions.length > 0) {
                for (int i = 0; i < arrDeductions.length; ++i) {
                    DeductionInfo info = arrDeductions[i];
                    // If several deductions share a type, the last one in the array decides the
                    // saved coupon or monthly card id.
                    if (info.type == 1) {
                        // 优惠券的抵扣方式，把当前优惠券ID保存
                        mCouponId = info.couponId;
                        hasCoupon = true;
                    } else if (info.type == 5) {
                        // 月卡的抵扣方式，把当前月卡ID保存
                        mMonthlyCardId = info.deduction_id;
                        hasYuekaOrDachejin = true;
                    } else if (info.type == 6) {
                        // 大车劲的抵扣方式，状态可用时标记
                        if (info.status == 1 ||
                                info.status == 5) {
                            this.hasDeduction = 1;
                            hasDeduction = true;
                        }
                    }
                }
            }

            // Ids not found in this reply are reset to "" so prepay and changePayInfo do not send
            // ids left from an earlier reply.
            if (!hasCoupon) {
                mCouponId = "";
            }
            if (!hasYuekaOrDachejin) {
                mMonthlyCardId = "";
            }
            if (!hasDeduction) {
                this.hasDeduction = 0;
            }

            // 2、记录外部渠道中处于选中状态的支付渠道，150 渠道记录选中的子渠道
            boolean has_selected = false;
            ExternalPayChannel[] outer_channels = payInfo.billDetail.externalChannels;
            if (outer_channels != null && outer_channels.length > 0) {
                int length = outer_channels.length;
                for (int i = 0; i < length; ++i) {
                    ExternalPayChannel channel = outer_channels[i];
                    // Every selected external channel is added to the list, and mPayChannelType
                    // ends as the last one selected. Example: channel 150 with selected_sub_id "a"
                    // and sub channels a and b adds "150+a" and sets mPayChannelType to "150+a".
                    if (channel.selected == 1) {
                        mPayChannelType = channel.channel_id + "";
                        // If channel 150's selected_sub_id matches none of its sub channels,
                        // nothing is added to the list, but mPayChannelType stays "150" and
                        // has_selected is still true.
                        if (channel.channel_id == 150 &&
                                !TextUtils.isEmpty(channel.selected_sub_id) &&
                                channel.sub_channels != null && channel.sub_channels.length > 0) {
                            for (SubChannel subChannel : channel.sub_channels) {
                                if (subChannel.sub_id.equals(channel.selected_sub_id)) {
                                    arrSelectedPayChannels.add(channel.channel_id + "+" + subChannel.sub_id);
                                    mPayChannelType = channel.channel_id + "+" + subChannel.sub_id;
                                }
                            }
                        } else {
                            arrSelectedPayChannels.add(channel.channel_id + "");
                        }
                        has_selected = true;
                    }
                }
            }
            // Emptying it here lets the internal-channel loop below supply the channel type when
            // no external channel is selected.
            if (!has_selected) {
                mPayChannelType = "";
            }

            // 3、内部渠道，121 为企业支付渠道
            boolean enterprisePayType = false;
            boolean companyPayType = false;
            InternalPayChannel[] inner_channels = payInfo.billDetail.internalChannels;
            if (inner_channels != null && inner_channels.length > 0) {
                int length = inner_channels.length;
                for (int i = 0; i < length; ++i) {
                    InternalPayChannel channel = inner_channels[i];
                    // If channel 121 appears more than once, its last occurrence decides
                    // companyPayType.
                    if (channel.channel_id == 121) {
                        enterprisePayType = true;
                        companyPayType = channel.selected == 1;
                    }
                    // An internal channel becomes the channel type only while mPayChannelType is
                    // empty, so the first selected one wins. Example: with no external selection
                    // and internal 121 and 130 both selected, the type is "121", the list is
                    // ["121","130"] and mPayType is 21.
                    if (TextUtils.isEmpty(mPayChannelType) && channel.selected == 1) {
                        mPayChannelType = channel.channel_id + "";
                    }
                    // Every selected internal channel is appended after the external ones, whether
                    // or not it became the channel type.
                    if (channel.selected == 1) {
                        arrSelectedPayChannels.add(channel.channel_id + "");
                    }
                }
            }

            if (enterprisePayType) {
                if (companyPayType) {
                    mPayType = 21;
                } else {
                    mPayType = 20;
                }
            } else {
                mPayType = 0;
            }
        }
    }

    // for prepay
    @Override
    public void prepay(String appid, String session_id, PayServiceCallback<PrepayInfo> callback) {
        // Sends whatever selection the last interceptPayInfo or change* calls left, so getPayInfo
        // or the change methods should have run first.
        Prepay prepay = new Prepay();
        prepay.biz_pay_type = mPayType;
        prepay.coupon_id = mCouponId;
        prepay.appid = appid;
        prepay.monthly_card_id = mMonthlyCardId;
        prepay.has_deduction = hasDeduction;
        prepay.out_token = mToken;
        // callback scheme
        prepay.app_scheme = "exampleapp://wallet.example/callback";

        // session_id stays unset when the argument is null or empty.
        if (!TextUtils.isEmpty(session_id)) {
            prepay.session_id = session_id;
        }

        // pay_channels is left unset when nothing is selected, whereas changePayInfo always sends
        // the joined string, even when it is "".
        if (arrSelectedPayChannels != null && arrSelectedPayChannels.size() > 0) {
            prepay.pay_channels = joinPayChannels();
        }
        // The interceptor does nothing with PrepayInfo, so prepay leaves the selection state as it
        // was.
        request(prepay, callback, new Interceptor<PrepayInfo>() {
            @Override
            public void onSuccess(Object o) {
                handlePrepayInfo((PrepayInfo)o);
            }

            public void handlePrepayInfo(PrepayInfo prepayInfo) {

            }
        }, PrepayInfo.class);
    }

    @Override
    public void getPayStatus(PayServiceCallback<PayStatus> callback) {
        GetPayStatus getPayStatus = new GetPayStatus();
        getPayStatus.out_token = mToken;
        // The interceptor ignores PayStatus, so polling status never changes the selection state.
        request(getPayStatus, callback, new Interceptor<PayStatus>() {
            @Override
            public void onSuccess(Object o) {
                handlePayStatus((PayStatus)o);
            }

            public void handlePayStatus(PayStatus payStatus) {

            }
        }, PayStatus.class);
    }

    @Override
    public void changePayInfo(int type, PayServiceCallback<PayInfo> callback) {
        // changePayChannel updates mPayChannelType and user_select but not arrSelectedPayChannels.
        // pay_channels therefore still carries the list from the last reply while user_select
        // carries the new choice. The reply then rebuilds the list through interceptPayInfo.
        ChangePayInfo changePayInfo = new ChangePayInfo();
        changePayInfo.biz_pay_type = mPayType;
        changePayInfo.coupon_id = mCouponId;
        changePayInfo.user_select = mUserLastSelectType;
        changePayInfo.change_type = type;
        changePayInfo.pay_channels = joinPayChannels();
        changePayInfo.monthly_card_id = mMonthlyCardId;
        changePayInfo.has_deduction = hasDeduction;
        changePayInfo.out_token = mToken;
        request(changePayInfo, callback, new Interceptor<PayInfo>() {
            @Override
            public void onSuccess(Object o) {
                handlePayInfo((PayInfo)o);
            }

            public void handlePayInfo(PayInfo payInfo) {
                interceptPayInfo(payInfo);
            }
        }, PayInfo.class);
    }

    /**
     * Joins with commas in list order, with no trailing comma. Example: ["150+a","121"] gives
     * "150+a,121", and an empty list gives "".
     */
    private String joinPayChannels() {
        String pay_channels = "";
        if (arrSelectedPayChannels != null && arrSelectedPayChannels.size() != 0) {
            int length = arrSelectedPayChannels.size();
            for (int i = 0; i < length; ++i) {
                pay_channels += arrSelectedPayChannels.get(i);
                if (i != arrSelectedPayChannels.size() - 1) {
                    pay_channels += ",";
                }
            }
        }
        return pay_channels;
    }

    /**
     * 这些方法修改乘客端选择的抵用方式ID、支付类型ID、支付渠道类型ID，用于提交数据做最终支付
     */
    @Override
    public void changeCoupon(String coupon_id) {
        // These setters only change fields; nothing is sent until prepay or changePayInfo runs.
        mCouponId = coupon_id;
    }

    @Override
    public void changeYuekaorDachejin(String deduct_id, int has_ductcion) {
        mMonthlyCardId = deduct_id;
        hasDeduction = has_ductcion;
    }

    @Override
    public void changeEnterprisePayType(int payType) {
        // Writes the same field as changePayChannel, so the later of the two calls decides
        // user_select. Example: 21 gives "21".
        mPayType = payType;
        mUserLastSelectType = payType + "";
    }

    @Override
    public void changePayChannel(int channelType, String subId) {
        // A non-empty subId uses the same "channel+sub" form that interceptPayInfo builds.
        // Example: 150 and "a" give "150+a".
        if (TextUtils.isEmpty(subId)) {
            mUserLastSelectType = channelType + "";
            mPayChannelType = channelType + "";
        } else {
            mUserLastSelectType = channelType + "+" + subId;
            mPayChannelType = channelType + "+" + subId;
        }
    }

    @Override
    public void onDestroy() {
        // Only sets the flag. Requests already in flight still finish and their interceptors still
        // update state, but UiThreadCallback no longer calls the caller.
        isViewDestroyed = true;
    }

    protected <T> void request(Object body, PayServiceCallback<T> callback, Interceptor<T> interceptTask, Class<T> tClass) {
        // The Api annotation on the body's class supplies the relative path; without it the call
        // is only logged and the callback is never invoked.
        Api api = body.getClass().getAnnotation(Api.class);
        if (api == null) {
            LogUtil.d(TAG, "api not defined");
        } else {
            String url = api.name();
            LogUtil.fi(TAG, "unified pay request [" + url + "] : " + Util.jsonFromObject(body));
            createAndPostRequest(url, body, callback, interceptTask, tClass);
        }
    }

    /***
     * build base params for request
     */
    protected Map<String, String> buildBaseParams() {
        // Built fresh for each request, so _t and nonce_str carry the current millisecond time of
        // that request.
        Map<String, String> params = new HashMap<String, String>();
        params.put("vcode", "" + SystemUtil.getVersionCode());
        // For this one host package a fixed appversion string is sent instead of the installed
        // version name.
        if("com.didichuxing.plux".equals(mContext.getApplicationInfo().packageName)){
            params.put("appversion", "5.1.32");
        }else{
            params.put("appversion", SystemUtil.getVersionName(mContext));
        }
        params.put("model", SystemUtil.getModel());
        params.put("os", Build.VERSION.RELEASE);
        params.put("imei", SystemUtil.getIMEI());
        params.put("channel", SystemUtil.getChannelId());
        params.put("datatype", "1");
        params.put("_t", System.currentTimeMillis() + "");

        params.put("oid", mOid);
        params.put("product_id", mProductId + "");
        params.put("token", mToken);
        params.put("nonce_str", System.currentTimeMillis() + "");
        // wifi ssid
        WifiInfo wifiInfo = SystemUtil.getWifiInfo(mContext);
        // ssid is "" when SystemUtil returns no Wi-Fi info.
        String ssid = (wifiInfo != null ? wifiInfo.getSSID() : "");
        params.put("ssid", ssid);

        params.put("uuid", PayCommonParamsUtil.getInstance().getUUID(mContext));
        params.put("suuid", PayCommonParamsUtil.getInstance().getSUUID(mContext));
        params.put("lang", PayCommonParamsUtil.getInstance().getLang());
        params.put("device_id", PayCommonParamsUtil.getInstance().getDeviceId(mContext));
        // app_uni_id is added only when the package name is non-empty.
        if (!TextUtils.isEmpty(DeviceUtil.getPackageName(mContext))) {
            params.put("app_uni_id", DeviceUtil.getPackageName(mContext));
        }
        if (mTerminalId > 0) {
            params.put("terminal_id", "" + mTerminalId);
        }

        return params;
    }

    @NonNull
    private HashMap<String, String> convertToStringMap(HashMap<String, Object> bodyObjmap) {
        HashMap<String, String> bodyMap = new HashMap<>();
        Iterator<Map.Entry<String,Object>> iterator = bodyObjmap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,Object> entry =iterator.next();
            bodyMap.put(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
        }
        return bodyMap;
    }

    protected <T> Object createAndPostRequest(String url, Object body, PayServiceCallback<T> callback, Interceptor<T> interceptTask, Class<T> tClass) {
        // The path from the Api annotation is appended to the base URL current at this moment.
        String fullUrl = mConfig.getBaseUrl() + url;
        LogUtil.d(TAG, "url : " + fullUrl);
        String bodyStr = "";
        try {
            // If createBody throws IllegalAccessException, bodyStr stays "" and the request is
            // still posted with only the headers.
            Map<String, String> params = buildBaseParams();
            bodyStr = mHelper.createBody(params, body, mContext);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "request body : " + bodyStr);
        HttpBody httpBody = HttpBody.newInstance("application/x-www-form-urlencoded", bodyStr);
        HttpRpcRequest request = new HttpRpcRequest.Builder()
                .addHeaders(mHelper.getHeaders())
                .post(fullUrl, httpBody)
                .setTag(url)
                .build();

        // The caller's callback is always wrapped in a UiThreadCallback, so the callback != null
        // checks in createCallback always pass. The null check that matters is the one inside the
        // wrapper.
        return mClient.newRpc(request).enqueue(createCallback(url, new UiThreadCallback<T>(callback), interceptTask, tClass));
    }

    /**
     * Maps every outcome to one onSuccess or onFail call: I/O failure gives -1, a non-200 status
     * gives that status, a nonzero errno gives errno with errmsg, and any exception gives -1. The
     * last includes an unparsable body or an exception thrown by the interceptor.
     */
    private <T> HttpRpc.Callback createCallback(final String url, final PayServiceCallback<T> callback, final Interceptor<T> interceptTask, final Class<T> tClass) {
        return new HttpRpc.Callback() {
            @Override
            public void onFailure(HttpRpcRequest httpRpcRequest, IOException e) {
                LogUtil.d(TAG, "fail [" + url + "] : " + e.getMessage());
                if (callback != null) {
                    callback.onFail(new Error(-1, mContext.getString(R.string.oc_pay_net_failed)));
                }
            }

            @Override
            public void onSuccess(HttpRpcResponse httpRpcResponse) {
                try {
                    if (httpRpcResponse.getStatus() == 200) {
                        InputStream stream = httpRpcResponse.getEntity().getContent();
                        // read json to BaseResponse
                        StringDeserializer decoder = new StringDeserializer();
                        String json = decoder.deserialize(stream);
                        BaseResponse baseResponse = Util.objectFromJson(json, BaseResponse.class);
                        if (baseResponse.errno == 0) {
                            // data is turned back into text with toString and parsed into tClass;
                            // a null data is parsed as "{}".
                            String json_error = baseResponse.data != null ? baseResponse.data.toString() : "{}";
                            LogUtil.d(TAG, "success [" + url + "] : " + json_error);
                            if (callback != null) {
                                T t = Util.objectFromJson(json_error, tClass);
                                // A null parse result is reported as a -1 failure, and the
                                // interceptor is skipped.
                                if (t != null) {
                                    if (interceptTask != null) {
                                        // The interceptor runs before the caller is notified; if
                                        // it throws, the catch below reports failure instead of
                                        // success.
                                        interceptTask.onSuccess(t);
                                    }
                                    callback.onSuccess(t);
                                } else {
                                    callback.onFail(new Error(-1, mContext.getString(R.string.oc_pay_net_failed)));
                                }
                            }
                        } else {
                            LogUtil.d(TAG, "fail [" + url + "] : " + String.valueOf(baseResponse.errno) + " - " + baseResponse.errmsg);
                            if (callback != null) {
                                callback.onFail(new Error(baseResponse.errno, baseResponse.errmsg));
                            }
                        }
                    } else {
                        LogUtil.d(TAG, "fail [" + url + "] : " + String.valueOf(httpRpcResponse.getStatus()) + " - " + httpRpcResponse.getReason());
                        if (callback != null) {
                            callback.onFail(new Error(httpRpcResponse.getStatus(), mContext.getString(R.string.oc_pay_net_failed)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFail(new Error(-1, mContext.getString(R.string.oc_pay_net_failed)));
                    }
                }
            }
        };
    }


    /**
     * Forwards results through UiThreadHandler so the caller always runs on the UI thread.
     * isViewDestroyed is checked when each runnable runs, not when it is posted.
     */
    class UiThreadCallback<T> implements PayServiceCallback<T> {

        private PayServiceCallback mCallback;

        UiThreadCallback(PayServiceCallback callback) {
            LogUtil.fi(TAG, "PayServiceCallback:" + callback);
            mCallback = callback;
        }

        @Override
        public void onSuccess(final T result) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.fi(TAG, "UiThreadHandler onSuccess mCallback:" + mCallback + " isViewDestroyed:" + isViewDestroyed);
                    if (mCallback != null && !isViewDestroyed) {
                        mCallback.onSuccess(result);
                    }
                }
            });
        }

        @Override
        public void onFail(final Error error) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.fi(TAG, "UiThreadHandler onFail mCallback:" + mCallback + " isViewDestroyed:" + isViewDestroyed);
                    if (mCallback != null && !isViewDestroyed) {
                        mCallback.onFail(error);
                    }
                }
            });
        }


    }

}
