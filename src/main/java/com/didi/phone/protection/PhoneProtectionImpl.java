/*
 * Runs one protected-number call request at a time and reports its outcome to a
 * PhoneResultListener. Each entry point stores the listener and extras, refuses a request while
 * another is in flight and validates its input. Where needed it parses session JSON through
 * SessionDataParser, then hands off to the ProtectionNetworkProvider with this object as the
 * PreCallRpcListener. The provider's onSuccess, onFailure or onUnAvailable callback turns the
 * reply, or on failure the locally parsed session phone, into a CallResultModel, records a
 * tracking event and clears the busy flag. encrypt and decrypt delegate to EncryptUtils.
 */
package com.didi.phone.protection;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.phone.protection.callback.PhoneResultListener;
import com.didi.phone.protection.callback.PreCallRpcListener;
import com.didi.phone.protection.delegate.ProtectionEventTracker;
import com.didi.phone.protection.delegate.ProtectionNetworkProvider;
import com.didi.phone.protection.model.AxbPreCallInfo;
import com.didi.phone.protection.model.AxybPreCallInfo;
import com.didi.phone.protection.model.CallResultModel;
import com.didi.phone.protection.model.PreCallDataModel;
import com.didi.phone.protection.model.SessionDataModel;

import java.util.HashMap;
import java.util.Map;

public class PhoneProtectionImpl implements PhoneProtectionService, PreCallRpcListener {
    private static final String SUCCESS_EVENT = "phone_safe_final_call_success";
    private static final String FAILURE_EVENT = "phone_safe_final_call_fail";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TOKEN = "token";
    /**
     * Session parsed by the latest pre-call. handleFailure reads its phone and subId for the local
     * fallback, and deliverResult reads its virtualToken for tracking.
     */
    private SessionDataModel sessionData;
    private PhoneResultListener resultListener;
    // 透传透参
    private Map<String, String> extras;
    // 错误恢复场景区分
    private boolean directCall = false;
    // 保证在单一线程
    private boolean inProgress = false;
    private ProtectionNetworkProvider networkProvider;
    private ProtectionEventTracker eventTracker;

    public PhoneProtectionImpl(@NonNull ProtectionNetworkProvider provider, @NonNull ProtectionEventTracker tracker) {
        this.networkProvider = provider;
        this.eventTracker = tracker;
    }

    @Override
    public void axybPreCall(@NonNull AxybPreCallInfo info, @NonNull PhoneResultListener listener) {
        this.resultListener = listener;
        this.extras = info.ext;

        // Here parameters are checked before the busy flag, so invalid input is rejected without
        // setting inProgress; axbPreCall checks the busy flag first.
        if (!AxybPreCallInfo.isValid(info)) {
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_PARAMS));
            return;
        }
        if (inProgress) {
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_PROCESSING));
            return;
        }
        inProgress = true;
        directCall = false;


        this.sessionData = SessionDataParser.parserJsonSessionData(info.sessionData);

        if (!SessionDataModel.isValid(sessionData)) {
            inProgress = false;
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_SESSION));
            return;
        }

        if (networkProvider == null) {
            inProgress = false;
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_NETWORK_IMPL));
            return;
        }
        // inProgress stays true from here until the provider calls onSuccess, onFailure or
        // onUnAvailable.
        networkProvider.actualAxybPreCall(info.ppToken, info.selfRole, sessionData.virtualToken, this);
    }

    @Override
    public void axbPreCall(@NonNull AxbPreCallInfo info, @NonNull PhoneResultListener listener) {
        this.resultListener = listener;
        this.extras = info.ext;

        if (inProgress) {
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_PROCESSING));
            return;
        }
        inProgress = true;
        directCall = false;

        // Each early return after inProgress is set clears it again; otherwise every later request
        // would fail with STATUS_ERROR_PROCESSING.
        if (!AxbPreCallInfo.isValid(info)) {
            inProgress = false;
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_PARAMS));
            return;
        }

        sessionData = SessionDataParser.parserJsonSessionData(info.sessionData);

        if (!SessionDataModel.isValid(sessionData)) {
            inProgress = false;
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_SESSION));
            return;
        }

        if (networkProvider == null) {
            inProgress = false;
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_NETWORK_IMPL));
            return;
        }
        networkProvider.actualAxbPreCall(info.ppToken, sessionData.virtualToken, this);
    }

    @Override
    public void axbDirectCall(String virtualTel, String tel, Map<String, String> extras, @NonNull PhoneResultListener listener) {
        this.resultListener = listener;
        this.extras = extras;

        if (inProgress) {
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_PROCESSING));
            return;
        }
        inProgress = true;
        // directCall makes a later network failure report STATUS_ERROR_NETWORK instead of falling
        // back to session data, since this path parses none.
        directCall = true;

        if (TextUtils.isEmpty(virtualTel) || TextUtils.isEmpty(tel)) {
            inProgress = false;
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_PARAMS));
            return;
        }

        if (networkProvider == null) {
            inProgress = false;
            this.resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_NETWORK_IMPL));
            return;
        }
        networkProvider.actualAxbDirectCall(virtualTel, tel, this);
    }

    @Override
    public String encrypt(@NonNull String data) {
        return EncryptUtils.encrypt(data);
    }

    @Override
    public String decrypt(@NonNull String data) {
        return EncryptUtils.decrypt(data);
    }

    @Override
    public void onSuccess(PreCallDataModel data) {
        // inProgress is cleared only after the result has been delivered, so a new request started
        // from inside the listener callback is still refused as processing.
        handlePreCallData(data);

        // 每次请求结束后释放，保证线程安全
        inProgress = false;
    }

    @Override
    public void onFailure() {
        handleFailure();

        inProgress = false;
    }

    @Override
    public void onUnAvailable() {
        // An unavailable provider is handled the same way as a failure.
        handleFailure();

        inProgress = false;
    }

    /**
     * Copies the provider's status and the caller's extras into the result. For a status other
     * than 1 or 2 the phone stays as CallResultModel creates it, and deliverResult turns an empty
     * phone into STATUS_ERROR_PHONE.
     */
    private void handlePreCallData(PreCallDataModel preCallData) {
        CallResultModel resultModel = new CallResultModel();
        resultModel.status = preCallData.status;
        resultModel.ext = extras;
        // 1: 明文号码，2: 加密号码
        if (preCallData.status == 1) {
            resultModel.phone = preCallData.phone;
        } else if (preCallData.status == 2) {
            // EncryptUtils.decrypt returns an empty string on a bad key, padding or block size,
            // which also ends in STATUS_ERROR_PHONE.
            resultModel.phone = EncryptUtils.decrypt(preCallData.phone);
        }
        deliverResult(resultModel);
    }

    private void handleFailure() {
        // A pre-call failure falls back to the phone from the session it parsed, which
        // SessionDataModel.isValid checked before the request was sent.
        if (directCall) {
            resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_NETWORK));
            directCall = false;
        } else {
            CallResultModel model = new CallResultModel();
            // 3: 使用本地会话数据兜底
            model.status = CallResultModel.STATUS_LOCAL;
            if (!TextUtils.isEmpty(sessionData.subId)) {
                model.phone = combineKey(sessionData.phone, sessionData.subId);
            } else {
                model.phone = sessionData.phone;
            }
            model.ext = extras;
            deliverResult(model);
        }
    }

    private void deliverResult(CallResultModel model) {
        String token = null;
        if (sessionData != null) {
            token = sessionData.virtualToken;
        }
        // A result without a phone becomes STATUS_ERROR_PHONE, and the session token, or null when
        // no session has been parsed, goes into the failure event.
        if (TextUtils.isEmpty(model.phone)) {
            resultListener.onFailure(createErrorResult(CallResultModel.STATUS_ERROR_PHONE, token));
        } else {
            // The phone is added to the success event only when the status is not STATUS_REAL.
            trackEvent(SUCCESS_EVENT, model.status, model.status == CallResultModel.STATUS_REAL ? null : model.phone, token);
            resultListener.onSuccess(model);
        }
    }

    private CallResultModel createErrorResult(int errorCode) {
        return createErrorResult(errorCode, null);
    }

    /**
     * 创建回调错误数据
     *
     * @param errorCode 内部错误码
     */
    private CallResultModel createErrorResult(int errorCode, String token) {
        // Every error result is tracked as a failure event before it is returned to the caller,
        // which passes it to the listener.
        CallResultModel model = new CallResultModel();
        model.status = errorCode;
        trackEvent(FAILURE_EVENT, errorCode, null, token);
        return model;
    }

    private void trackEvent(String eventId, int status, String phone, String token) {
        if (eventTracker == null) {
            // 无法埋点时直接回调失败，不再经过埋点以免递归
            CallResultModel model = new CallResultModel();
            model.status = CallResultModel.STATUS_ERROR_TRACK_IMPL;
            this.resultListener.onFailure(model);
            return;
        }
        // Status is always recorded, while phone and token are added only when they are non-empty,
        // so absent values never appear as keys.
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_STATUS, status);
        if (!TextUtils.isEmpty(phone)) {
            params.put(KEY_PHONE, phone);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put(KEY_TOKEN, token);
        }
        eventTracker.track(eventId, params);
    }

    /**
     * Builds the fallback dial string; for example realPhone "5551234" and callee "12" give
     * "5551234,12#".
     */
    private String combineKey(String realPhone, String callee) {
        return realPhone + "," + callee + "#";
    }
}
