/*
 * Keeps the signed-in user's session (token, uid, phone, pid, KD token and pid, user profile) in a
 * BaseStore-backed cache, and runs the passport, captcha, KD and user-info network calls that fill
 * and clear it. Static getters read a field mirrored in memory when there is one, otherwise the
 * cache through getCachedString/getCachedObject. The network methods build a request, send it
 * through one of the RpcService proxies made in initServices, and on reply usually persist ticket,
 * uid and pid before handing the result to the caller via UiThreadHandler. The success and failure
 * paths of several calls also fan out to the listener lists in LoginListeners. The static context
 * must be set before the singleton is first built, because the RPC factory and every cache read
 * and write use it.
 */
package com.didi.one.login.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.api.listener.OttListener;
import com.didi.one.login.broadcast.LoginBroadcastSender;
import com.didi.one.login.model.CaptchaGetParam;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetKDTokenParam;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.GetOttParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.GetServerCode4Test;
import com.didi.one.login.model.GetServerCodeParam;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.LoadUserInfoParam;
import com.didi.one.login.model.NetConstant;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.PostChangePhoneNumber;
import com.didi.one.login.model.PostChangePhoneNumberVerify;
import com.didi.one.login.model.PostCheckChangePhoneNumber;
import com.didi.one.login.model.PostLoginKDParam;
import com.didi.one.login.model.ResponseCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.model.SmsVerifyParam;
import com.didi.one.login.model.TicketExchangeParam;
import com.didi.one.login.model.TicketRefreshParam;
import com.didi.one.login.model.UserInfo;
import com.didi.one.login.model.UserWithdrawParam;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.net.LoginNet;
import com.didi.one.login.utils.SignatureHelper;
import com.didi.one.login.utils.TraceUtil;
import com.didi.one.login.utils.io.BitmapDeserializer;
import com.didi.sdk.store.BaseStore;
import com.didi.sdk.store.util.ByteUtils;
import com.didi.sdk.store.util.ParcelableUtil;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.util.config.Preferences;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton; the static fields below hold state shared by every caller, and the
 * instance fields hold the RPC proxies plus per-process request settings such as role, source and
 * client tag.
 */
public class LoginStore extends BaseStore {

    public static final String TAG="LoginStore";

    /**
     * Holds System.currentTimeMillis() as a decimal string, written after each successful ticket
     * save and read back by getTokenRefreshTime to decide when refreshToken must call the server.
     */
    public static final String CACHE_KEY_TOKEN_REFRESH_TIME = "token_refresh_time"; // last time refresh token
    /**
     * Set to STATUS_RECOVER_SUCCESS only when recoverLoginInfo migrates a session; cleared by
     * clearRecoveryStatus.
     */
    public static final String CACHE_RECOVERY_STATUS = "recovery_key"; // 恢复登录状态标识
    public static final String CACHE_KEY_USER_INFO = "UserInfo";
    public static final String CACHE_KEY_PHONE = "phone";
    public static final String CACHE_KEY_TOKEN = "Token";
    public static final String CACHE_KEY_UID = "uid";
    public static final String CACHE_KEY_PID = "pid";
    public static final String CACHE_KEY_RSAKEY   = "rsakey";
    public static final String CACHE_KEY_PUBKEY   = "pubkey";
    public static final String CACHE_KEY_COUNTRY_CODE = "country_code";
    public static final String CACHE_KEY_POP = "pop";
    public static final String CACHE_KEY_SKIP = "skip";
    public static final String CACHE_KEY_PAY_FLAG = "pay_flag";
    /**
     * The KD pid, token and uid keys are written only by the fetchKDToken variants and by
     * recoverLoginInfo; clearToken and clearUid wipe them alongside the main keys.
     */
    public static final String CACHE_KEY_KD_PID = "kd_pid";
    public static final String CACHE_KEY_KD_TOKEN = "kd_token";
    public static final String CACHE_KEY_KD_UID = "kd_uid";
    /**
     * Both temporary-token keys are written only by recoverLoginInfo; the time is saved as a long,
     * so it may come back from the cache either as bytes or as a Long (see getTmpTime).
     */
    public static final String CACHE_TMP_TOKEN = "tmp_token";
    public static final String CACHE_TMP_TOKEN_LAST_TIME = "tmp_token_last_time";

    /**
     * Assigned to gkFlag by loginOutWithClear; a later fetchWay reply can overwrite it.
     */
    public static final String NEW_USER = "1";
    public static final String STATUS_RECOVER_SUCCESS = "SUCCESS";

    /**
     * Passed to every cache read and write and to the broadcast sender, and read once when the
     * singleton's RpcServiceFactory is built; a null here at that moment is what the factory
     * receives.
     */
    private static Context context = null;

    /**
     * Memory mirrors of cached values; null means not yet loaded, so each getter falls back to the
     * cache once and remembers the result until a setter or clear method replaces it.
     */
    private static String token = null;
    private static String phone = null;
    private static UserInfo userInfo = null;
    private static String uid = null;

    /**
     * Shared-preferences file that recoverLoginInfo reads the stored user profile JSON from, under
     * the key "bts_userinfo_tmp".
     */
    public static final String sSharedPrefFileName = "bts_sharedPref_file";
    /**
     * Preferences file that holds a JSON "user" entry with the KD token and pid; recoverLoginInfo
     * clears the whole file once a migration succeeds.
     */
    private static final String drivePrefFileName = "drive";
    public static final String KEY_USER_INFO = "user";
    public static final String KEY_RECOVER_VERSION = "recover_version";

    // 最大重试次数
    private static int maxRetryCount = 3;

    /**
     * Volatile so that the double-checked locking in getInstance reads a fully published reference
     * without taking the lock.
     */
    private static volatile LoginStore instance;

    /**
     * The five service proxies are created together in initServices and can be rebuilt by
     * resetService, for example after LoginAPI URLs change.
     */
    private LoginNet.PassportService passportService;
    private LoginNet.CaptchaService captchaService;
    private LoginNet.KDService kdService;
    private LoginNet.CommonService commonService;
    private LoginNet.XJService xjService;

    /**
     * Sent as the role of the test-mode server-code request in fetchServerCode; the other settings
     * here are only stored and read back by their accessors in this class.
     */
    private int role = 1;
    private int source = 0;

    private String originId = "1";

    private String clientTag = "didi"; // 来源标志

    /**
     * Field initializer, so it runs inside the private constructor and captures the static context
     * exactly as it is when getInstance first builds the singleton.
     */
    private final RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);

    /**
     * gkFlag and userType live only in memory: fetchWay overwrites them from non-empty reply
     * fields, so a new process starts again from "1" and "0".
     */
    private String gkFlag = "1";
    private String userType = "0";
    /**
     * 1000 * 60 * 60 * 24 * 3 = 259,200,000 ms, three days; the product fits in an int before it
     * is widened to long.
     */
    public static final long TOKEN_EXPIRE_TIME = 1000 * 60 * 60 * 24 * 3;

    /**
     * The string passed to BaseStore names the backing store for every cache key in this class.
     */
    private LoginStore() {
        super("com.didi.sdk.login.c.j");
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the singleton exists, and
     * the inner test stops two racing threads from each building one; the services are created
     * under the same lock right after construction.
     */
    public static LoginStore getInstance() {
        if (instance == null) {
            synchronized (LoginStore.class) {
                if (instance == null) {
                    instance = new LoginStore();
                    instance.initServices();
                }
            }
        }
        return instance;
    }

    public String getClientTag() {
        return clientTag;
    }

    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    public static void setContext(Context context) {
        LoginStore.context = context;
    }

    /**
     * Loaded from the cache once, then served from memory; setPhone and the failure paths of
     * passwordLogin and fetchTokenV2 replace or reset the field.
     */
    public static String getPhone() {
        if(phone == null) {
            phone = getInstance().getCachedString(CACHE_KEY_PHONE);
        }
        return phone;
    }

    /**
     * The memory field is updated before the disk write, so if saving throws, the new phone is
     * still returned by getPhone in this process but not persisted.
     */
    public static void setPhone(final String pn) {
        try {
            phone = pn;
            getInstance().saveString(CACHE_KEY_PHONE, pn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getToken() {
        if(token == null){
            token = getInstance().getCachedString(CACHE_KEY_TOKEN);
        }
        return token;
    }

    /**
     * Returns false only when the save throws; the memory value has already changed by then, just
     * as in setPhone.
     */
    public static boolean setToken(String token) {
        try {
            LoginStore.token = token;
            getInstance().saveString(CACHE_KEY_TOKEN, LoginStore.token);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same lazy load as getToken; clearUid nulls the field so the next call reads the cache again.
     */
    public static String getUid() {
        if(uid == null) {
            uid = getInstance().getCachedString(CACHE_KEY_UID);
        }
        return uid;
    }

    public static boolean setUid(String uid) {
        try {
            LoginStore.uid = uid;
            getInstance().saveString(CACHE_KEY_UID, uid);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Not mirrored in memory, so each call goes to the cache and may return null when nothing is
     * stored.
     */
    public static String getPid() {
        // 这里不判空了
        return getInstance().getCachedString(CACHE_KEY_PID);
    }

    public static String getTmpToken() {
        return getInstance().getCachedString(CACHE_TMP_TOKEN);
    }

    public static String getKDToken() {
        return getInstance().getCachedString(CACHE_KEY_KD_TOKEN);
    }

    /**
     * Goes through the deprecated fetchKDToken with an empty ticket and tag, and uses the static
     * context, not a caller-supplied one.
     */
    public static void getKDToken(final KDTokenCallback<ResponseInfo> callback) {
        getInstance().fetchKDToken(context, "", "", callback);
    }

    public static String getPop() {
        return getInstance().getCachedString(CACHE_KEY_POP);
    }

    public static String getSkip() {
        return getInstance().getCachedString(CACHE_KEY_SKIP);
    }

    /**
     * Returns the in-memory gkFlag set by fetchWay or loginOutWithClear, not a cached value.
     */
    public static String getGW() {
        return getInstance().gkFlag;
    }

    public static String getUserType() {
        return getInstance().userType;
    }

    public static String getPayFlag() {
        return getInstance().getCachedString(CACHE_KEY_PAY_FLAG);
    }

    public static String getKDPid() {
        return getInstance().getCachedString(CACHE_KEY_KD_PID);
    }

    /**
     * A cached profile may come back as Parcel bytes, unmarshalled with UserInfo.CREATOR, or as
     * the object itself; if that throws, the field stays null and the next call tries the cache
     * again.
     */
    public static UserInfo getUserInfo() {        
        if (null == userInfo) {
            try {
                Object cache = getInstance().getCachedObject(CACHE_KEY_USER_INFO);
                if(cache instanceof byte[]) {
                    userInfo = ParcelableUtil.unmarshall((byte[]) cache, UserInfo.CREATOR);
                } else {
                    userInfo = (UserInfo) cache;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userInfo;
    }

    /**
     * Returns 0 when nothing is cached, decodes a byte[] with ByteUtils.bytesToLong, and otherwise
     * casts the cached Long.
     */
    public static Long getTmpTime() {
        Object tmeCache = getInstance().getCachedObject(CACHE_TMP_TOKEN_LAST_TIME);
        if(null == tmeCache) {
            return 0L;
        }
        return tmeCache instanceof byte[] ? ByteUtils.bytesToLong((byte[]) tmeCache) : (Long)tmeCache;
    }

    public static String getRecoveryStatus() {
        return getInstance().getCachedString(CACHE_RECOVERY_STATUS);
    }

    /**
     * Removes only the recovery marker; the migrated session values stay in place.
     */
    public static void clearRecoveryStatus() {
        getInstance().clearAll(CACHE_RECOVERY_STATUS);
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public String getOriginId() {
        return originId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }


    /**
     * The server logout is sent first because loginOut(listener) reads getToken() into the request
     * map right away; if clearToken ran first, the ticket sent would be null. Local state is then
     * cleared and the broadcast sent without waiting for the server reply.
     */
    public void loginOut() {
        loginOut(new ResponseListener() {
            @Override
            public void onSuccess(Object responseInfo) {
                Log.d(TAG, "loginOut onNotify onSuccess: " + responseInfo);
            }

            @Override
            public void onFail(Throwable t) {
                Log.d(TAG, "loginOut onNotify onFail: " + t);
            }
        });
        clearToken();
        clearUid();
        // Only this variant resets the temporary country; loginOutWithClear keeps it.
        CountryManager.getInstance().setTemporaryCountry(null);
        LoginBroadcastSender.sendLoginOutBroadcast(context);
    }

    /**
     * Same sequence as loginOut, except that gkFlag is set to NEW_USER first and the temporary
     * country is left alone.
     */
    public void loginOutWithClear() {
        gkFlag = NEW_USER;
        loginOut(new ResponseListener() {
            @Override
            public void onSuccess(Object responseInfo) {
                Log.d(TAG, "loginOut onNotify onSuccess: " + responseInfo);
            }

            @Override
            public void onFail(Throwable t) {
                Log.d(TAG, "loginOut onNotify onFail: " + t);
            }
        });
        clearToken();
        clearUid();
        LoginBroadcastSender.sendLoginOutBroadcast(context);
    }

    /**
     * Clears the main and KD tokens from disk and nulls the memory token; the refresh time stays,
     * so isTokenExpired still measures from the last save.
     */
    public void clearToken() {
        clearAll(LoginStore.CACHE_KEY_TOKEN);
        clearAll(LoginStore.CACHE_KEY_KD_TOKEN);
        token = null;
    }

    /**
     * Clears every uid and pid key, main and KD; pid and the KD values have no memory mirror, so
     * only uid needs nulling.
     */
    public void clearUid() {
        clearAll(LoginStore.CACHE_KEY_UID);
        clearAll(LoginStore.CACHE_KEY_PID);
        clearAll(LoginStore.CACHE_KEY_KD_PID);
        clearAll(LoginStore.CACHE_KEY_KD_UID);
        uid = null;
    }

    /**
     * A byte[] is decoded with the platform default charset; a missing key gives null, because
     * casting null to String is allowed.
     */
    private String getCachedString(String key) {
        Object cache = getInstance().getCachedObject(key);
        return cache instanceof byte[] ? new String((byte[]) cache) : (String) cache;
    }

    /**
     * Every cache read goes through BaseStore.getInner with the static context.
     */
    private Object getCachedObject(String key) {
        return getInner(context, key);
    }

    /**
     * The memory copy is replaced before the Parcelable is saved, so readers in this process see
     * it even if the save fails.
     */
    public static void setUserInfo(UserInfo userInfo) {
        LoginStore.userInfo = userInfo;
        getInstance().saveParcelable(CACHE_KEY_USER_INFO, userInfo);
    }

    public static void fetchUserInfo(final ResponseListener<UserInfo> listener) {
        getInstance().fetchUserInfo(context, listener);
    }

    public static void fetchServerCode(String phone, final ResponseListener<ResponseInfo> listener) {
        getInstance().fetchServerCode(context, phone, listener);
    }

    /**
     * The common-service URL is computed from the static context, while the other four come from
     * LoginAPI alone.
     */
    private void initServices() {
        passportService = rpcServiceFactory.newRpcService(LoginNet.PassportService.class, LoginAPI.getPassportURL());
        captchaService = rpcServiceFactory.newRpcService(LoginNet.CaptchaService.class, LoginAPI.getCaptchaURL());
        kdService = rpcServiceFactory.newRpcService(LoginNet.KDService.class, LoginAPI.getKDURL());
        commonService = rpcServiceFactory.newRpcService(LoginNet.CommonService.class, LoginAPI.getCommonURL(context));
        xjService = rpcServiceFactory.newRpcService(LoginNet.XJService.class, LoginAPI.getXJURL());
    }

    public static void resetService() {
        getInstance().initServices();
    }

    /**
     * BaseStore.putAndSave writes to memory and disk together; the three save helpers differ only
     * in the value type they pass on.
     */
    private void saveString(final String cacheKey, final String object) {
        super.putAndSave(context, cacheKey, object); //将数据缓存到内存和磁盘
    }

    /**
     * Unboxes the Long, so a null argument throws NullPointerException before anything is written.
     */
    private void saveLong(final String cacheKey, final Long object) {
        super.putAndSave(context, cacheKey, object.longValue()); //将数据缓存到内存和磁盘
    }

    private void saveParcelable(final String cacheKey, final Parcelable object) {
        super.putAndSave(context, cacheKey, object); //将数据缓存到内存和磁盘
    }

    /**
     * 获取GW(难度系数)
     */
    public void fetchWay(final GetKeeperParam params,
                         final ResponseListener<ResponseInfo> listener) {
        // On a non-null reply with a non-null listener, non-empty gkflag and usertype overwrite
        // the memory fields, and a non-empty payflag is persisted, before the listener is posted;
        // the fields are not touched when the listener is null.
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "fetchWay success " + responseInfo);
                if (null != responseInfo) {
                    if (listener != null) {
                        // An empty reply field keeps the earlier value rather than clearing it.
                        if (!TextUtils.isEmpty(responseInfo.getGkflag())) {
                            gkFlag = responseInfo.getGkflag();
                        }

                        if (!TextUtils.isEmpty(responseInfo.getUsertype())) {
                            userType = responseInfo.getUsertype();
                        }

                        if (!TextUtils.isEmpty(responseInfo.getPayflag())) {
                            saveString(CACHE_KEY_PAY_FLAG, responseInfo.getPayflag());
                        }

                        // UiThreadHandler.post moves the listener call to the main thread, since
                        // RPC callbacks may arrive elsewhere; most methods below do the same.
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "fetchWay onFailure: " + e.getMessage());
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };

        Log.d(TAG, "fetchWay param: " + params);
        // fetchWay only fills gkFlag, userType and pay flag; it stores no token.
        passportService.fetchLoginWay(params, call);
    }

    public void fetchPublicKey(final GetPublicKeyParam getPublicKeyParam, final ResponseListener<ResponseInfo> listener) {
        // A plain pass-through: nothing is cached, and the reply is only logged and posted to the
        // listener.
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "fetchPublicKey success: " + responseInfo);
                TraceUtil.addLogWithTab("fetchPublicKey success: " + responseInfo.writeToLog());
                if (null != responseInfo) {
                    if (null != listener) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "fetchPublicKey onFailure " + e);
                TraceUtil.addLogWithTab("fetchPublicKey onFailure " + e);
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };

        Log.d(TAG, "fetchPublicKey param: " + getPublicKeyParam);
        TraceUtil.addLogWithTab("fetchPublicKey Request：" + getPublicKeyParam);
        passportService.fetchPublicKey(getPublicKeyParam, call);
    }

    /**
     * 重设密码
     * @param setPasswordParam
     * @param resultListener
     */
    public void setPassword(final SetPasswordParam setPasswordParam,
                            final ResponseListener<ResponseInfo> resultListener) {
        // Records the set-password tracking event with status 1 on success or 0 on failure, under
        // one of two event names picked by userType ("0" or any other value).
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "setPassword success " + responseInfo);
                TraceUtil.addLogWithTab("setPassword success " + responseInfo.writeToLog());
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", 1);
                if ("0".equals(getUserType())) {
                    OmegaSDK.trackEvent("tone_p_x_psptset_ok_ck", "", params);
                } else {
                    OmegaSDK.trackEvent("tone_p_x_reliefpsptset_ok_ck", "", params);
                }
                if (null != responseInfo) {
                    if (resultListener != null) {
                        // The returned ticket becomes the session token and the refresh time is
                        // reset, but only when a listener was supplied.
                        LoginStore.setToken(responseInfo.getTicket());
                        saveString(CACHE_KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resultListener.onSuccess(responseInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "setPassword onFailure " + e);
                TraceUtil.addLogWithTab("setPassword onFailure " + e);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", 0);
                if ("0".equals(getUserType())) {
                    OmegaSDK.trackEvent("tone_p_x_psptset_ok_ck", "", params);
                } else {
                    OmegaSDK.trackEvent("tone_p_x_reliefpsptset_ok_ck", "", params);
                }
                e.printStackTrace();
                if (null != resultListener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.onFail(e);
                        }
                    });
                }
            }
        };

        Log.d(TAG, "setPassword param: " + setPasswordParam);
        TraceUtil.addLogWithTab("setPassword Request: " + setPasswordParam);
        passportService.setPassword(setPasswordParam, call);
    }


    /**
     * 密码登录
     */
    public void passwordLogin(final PasswordParam passwordParam,
                              final ResponseListener<ResponseInfo> resultListener) {
        // A missing errno counts as -1. For example "0" gives status 1, ERRNO_PW_WRONG gives
        // status 0 plus an extra wrong-password event, and any other number gives -1; a
        // non-numeric errno makes parseInt throw.
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "passwordLogin success " + responseInfo);
                TraceUtil.addLogWithTab("passwordLogin success " + responseInfo.writeToLog());
                Map<String, Object> params = new HashMap<String, Object>();
                int errno = Integer.parseInt(TextUtils.isEmpty(responseInfo.getErrno()) ? "-1" : responseInfo.getErrno());
                if (errno == 0) {
                    params.put("status", 1);
                } else if (errno == ErrorNum.ERRNO_PW_WRONG) {
                    params.put("status", 0);
                    OmegaSDK.trackEvent("tone_p_x_pswd_false_sw");
                } else {
                    params.put("status", -1);
                }
                OmegaSDK.trackEvent("tone_p_x_pswd_login_ck", "", params);
                if (errno == 0) {
                    // Setting the selected country to its current value re-saves it, on a
                    // successful login only.
                    CountryManager.getInstance().setSelectContry(context, CountryManager.getInstance().getSelectContry(context));
                }
                if (null != responseInfo) {
                    if (resultListener != null) {
                        // Token, refresh time, uid and pid are stored whatever the errno, as long
                        // as a listener is present; pop is cleared so that an earlier fetchTokenV2
                        // pop does not carry over.
                        LoginStore.setToken(responseInfo.getTicket());
                        saveString(CACHE_KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                        LoginStore.setUid(responseInfo.getUid());
                        saveString(CACHE_KEY_PID, responseInfo.getPid());
                        clearAll(CACHE_KEY_POP);
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                resultListener.onSuccess(responseInfo);
                            }
                        });

                        // Login listeners run on the callback's own thread, possibly before the
                        // posted listener call has run.
                        for (LoginListeners.LoginListener l : LoginListeners.getLoginListeners()) {
                            l.onSucc();
                        }
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "passwordLogin onFailure " + e);
                TraceUtil.addLogWithTab("passwordLogin onFailure " + e);
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", -1);
                OmegaSDK.trackEvent("tone_p_x_pswd_login_ck", "", params);
                // A network failure wipes the cached phone and token, both on disk and in memory,
                // so getToken returns null until the next login.
                clearAll(CACHE_KEY_PHONE);
                clearAll(CACHE_KEY_TOKEN);
                phone = null;
                token = null;
                e.printStackTrace();
                if (null != resultListener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.onFail(e);
                        }
                    });
                }
                for (LoginListeners.LoginListener l : LoginListeners.getLoginListeners()) {
                    l.onFail();
                }
            }
        };

        Log.d(TAG, "passwordLogin param: " + passwordParam);
        TraceUtil.addLogWithTab("passwordLogin Request: " + passwordParam);
        passportService.loginByPassword(passwordParam, call);
    }

    public void fetchSMSCode(final GetCodeParam params, boolean isPwdLogin,
                             final ResponseListener<ResponseInfo> listener) {
        // Serialized once so that the signature passed to fetchCode is computed over the same JSON
        // that describes params; isPwdLogin plays no part in the request.
        String json = new Gson().toJson(params);
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "fetchSMSCode: onResponse: " + responseInfo);
                TraceUtil.addLogWithTab("fetchSMSCode: onSuccess: " + responseInfo.writeToLog());
                if (null != responseInfo) {
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "fetchSMSCode: onErrorResponse: " + e);
                TraceUtil.addLogWithTab("fetchSMSCode: onFailure: " + e);
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };
        TraceUtil.addLogWithTab("fetchSMSCode Request: " + params);
        // Nothing is cached from the reply; the listener alone decides what to do with it.
        passportService.fetchCode(params, SignatureHelper.getParamSig(json), call);
    }

    public void smsVerify(final SmsVerifyParam params, final ResponseListener<ResponseInfo> listener) {
        // Pass-through verification call: the reply is posted to the listener and nothing is
        // stored.
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "smsVerify: onResponse: " + responseInfo);
                TraceUtil.addLogWithTab("smsVerify: onSuccess: " + responseInfo.writeToLog());
                if (null != responseInfo) {
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "smsVerify: onErrorResponse: " + e);
                TraceUtil.addLogWithTab("smsVerify: onFailure: " + e);
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };

        TraceUtil.addLogWithTab("fetchSMSCode Request: " + new Gson().toJson(params));
        passportService.smsVerify(params, call);
    }

    public void fetchTokenV2(final GetTokenParamV2 params, final ResponseListener<ResponseInfo> listener) {
        // On any non-null reply, ticket, refresh time, pop, skip, uid and pid are persisted before
        // the errno is checked; only the country re-save depends on errno being 0.
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "fetchTokenV2: onResponse: " + responseInfo);
                TraceUtil.addLogWithTab("fetchTokenV2: onSuccess: " + responseInfo.writeToLog());
                if (null != responseInfo) {
                    setToken(responseInfo.getTicket());
                    saveString(CACHE_KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                    saveString(CACHE_KEY_POP, responseInfo.getPop());
                    saveString(CACHE_KEY_SKIP, responseInfo.getSkip());
                    setUid(responseInfo.getUid());
                    saveString(CACHE_KEY_PID, responseInfo.getPid());

                    int errno = Integer.parseInt(TextUtils.isEmpty(responseInfo.getErrno()) ? "-1" : responseInfo.getErrno());
                    if (errno == 0) {
                        CountryManager.getInstance().setSelectContry(context, CountryManager.getInstance().getSelectContry(context));
                    }

                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseInfo);
                            }
                        });
                    }
                    // Token listeners get the new ticket, then login listeners are told, both on
                    // the callback thread and whether or not a listener was passed.
                    for (LoginListeners.TokenListener l : LoginListeners.getTokenListeners()) {
                        l.onSucc(responseInfo.getTicket());
                    }
                    for (LoginListeners.LoginListener l : LoginListeners.getLoginListeners()) {
                        l.onSucc();
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "fetchTokenV2: onErrorResponse: " + e);
                TraceUtil.addLogWithTab("fetchTokenV2: onFailure: " + e);
                // Failure clears only the phone; the token cached before the call is kept.
                clearAll(CACHE_KEY_PHONE);
                phone = null;
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
                // Failure notifies token listeners and login listeners even when no result
                // listener was given.
                for (LoginListeners.TokenListener l : LoginListeners.getTokenListeners()) {
                    l.onFail();
                }
                for (LoginListeners.LoginListener l : LoginListeners.getLoginListeners()) {
                    l.onFail();
                }
            }
        };

        Log.d(TAG, "fetchTokenV2 param: " + params);
        TraceUtil.addLogWithTab("fetchTokenV2 Request: " + params);
        passportService.fetchTokenV2(params, call);
    }

    public void loginOut(final ResponseListener<ResponseInfo> listener) {
        // The current token is read into the map at call time; loginOut() depends on this to send
        // the ticket before clearing it.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ticket", getToken());
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "loginOut onSuccess: " + responseInfo);
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(responseInfo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "loginOut onFailure: " + e);
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };

        // Logout changes no local state here; the caller clears the session.
        passportService.loginOut(map, call);
    }

    @Deprecated
    public void fetchKDToken(@NonNull Context context, final String ticket,
                             final String tag, final KDTokenCallback<ResponseInfo> listener) {
        // Assertions are usually off on Android, so this does not stop a null context at runtime.
        assert context != null;
        Pair<GetKDTokenParam, PostLoginKDParam> pair = ParamMaker.buildLoginKDParam(context, ticket, tag);
        GetKDTokenParam kdParams = pair.first;
        PostLoginKDParam kdTokenParams = pair.second;
        // The reply is read as raw JSON: its "data" object is mapped onto ResponseInfo, and KD
        // pid, uid and token are saved before success is reported.
        kdService.fetchKDToken(kdParams, kdTokenParams, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(final String responseBody) {
                Log.d(TAG, "fetchKDToken onResponse");
                try {
                    JSONObject dataObj = new JSONObject(responseBody).optJSONObject("data");
                    if (null != dataObj && !TextUtils.isEmpty(dataObj.toString())) {
                        ResponseInfo resp = new Gson().fromJson(dataObj.toString(), ResponseInfo.class);
                        if (null != resp) {
                            saveString(LoginStore.CACHE_KEY_KD_PID, resp.getPid());
                            saveString(LoginStore.CACHE_KEY_KD_UID, resp.getUid());
                            saveString(LoginStore.CACHE_KEY_KD_TOKEN, resp.getToken());
                            // The listener is called directly, not posted, and must be non-null on
                            // every path.
                            listener.onSuccess(resp);
                        } else {
                            listener.onFail("ResponseInfo is null");
                        }
                    } else {
                        Log.d(TAG, "fetchKDToken dataObj is null or empty.");
                        listener.onFail("fetchKDToken dataObj is null or empty.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "fetchKDToken: " + e.getMessage());
                    listener.onFail(e.getMessage());
                }
            }

            @Override
            public void onFailure(IOException exception) {
                Log.d(TAG, "fetchKDToken: onErrorResponse: " + exception);
                Log.d(TAG, exception.getMessage(), exception);
                // Only the exception message is passed on, which may be null.
                listener.onFail(exception.getMessage());
            }
        });
    }


    /**
     * Unlike the deprecated variant, this one reports through the KD listener lists in
     * LoginListeners and gives the result listener the raw body; the bundle is passed back
     * unchanged to listeners that accept one.
     */
    public void fetchKDToken(@NonNull Context context, final String ticket, final String tag, final Bundle bundle, final ResponseListener<Object> listener) {
        assert context != null;
        Pair<GetKDTokenParam, PostLoginKDParam> pair = ParamMaker.buildLoginKDParam(context, ticket, tag);
        GetKDTokenParam kdParams = pair.first;
        final PostLoginKDParam kdTokenParams = pair.second;
        kdService.fetchKDToken(kdParams, kdTokenParams, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(final String responseBody) {
                Log.d(TAG, "fetchKDToken onResponse");
                boolean success = false;
                try {
                    JSONObject dataObj = new JSONObject(responseBody).optJSONObject("data");
                    // -1000 marks a reply with no "code"; success needs both a non-null data
                    // object and code 200, so a body with data but code 500 goes down the failure
                    // branch.
                    int code = -1000;
                    String codeStr = new JSONObject(responseBody).optString("code");
                    if (!TextUtils.isEmpty(codeStr)) {
                        code = Integer.valueOf(codeStr);
                    }
                    String errMsg = new JSONObject(responseBody).optString("msg");

                    if (null != dataObj && !TextUtils.isEmpty(dataObj.toString()) && code == 200) {
                        success = true;
                    }
                    TraceUtil.addLogWithTab("fetchKDToken onSuccess: errno:" + codeStr + ", errmsg:" + errMsg);
                    if (success) {
                        // KD pid, uid and token are saved before any listener runs, so a listener
                        // that reads getKDToken sees the new value.
                        ResponseInfo resp = new Gson().fromJson(dataObj.toString(), ResponseInfo.class);
                        saveString(LoginStore.CACHE_KEY_KD_PID, resp.getPid());
                        saveString(LoginStore.CACHE_KEY_KD_UID, resp.getUid());
                        saveString(LoginStore.CACHE_KEY_KD_TOKEN, resp.getToken());
                        // Each listener is called through its most specific type: bundle listeners
                        // get the bundle with the token, plain ones get only the token.
                        for (LoginListeners.KDTokenListener l : LoginListeners.getKDTokenListeners()) {
                            if (l instanceof LoginListeners.KDTokenWithBundleListener) {
                                ((LoginListeners.KDTokenWithBundleListener) l).onSucc(resp.getToken(), bundle);
                            } else {
                                l.onSucc(resp.getToken());
                            }
                        }
                    } else {
                        // On failure, bundle listeners get the bundle, error-number listeners get
                        // the server code and message, and plain listeners get onFail().
                        for (LoginListeners.KDTokenListener l : LoginListeners.getKDTokenListeners()) {
                            if (l instanceof LoginListeners.KDTokenWithBundleListener) {
                                ((LoginListeners.KDTokenWithBundleListener) l).onFail(bundle);
                            } else if (l instanceof LoginListeners.KDTokenListenerWithErrNo) {
                                ((LoginListeners.KDTokenListenerWithErrNo) l).onFail(code, errMsg);
                            } else {
                                l.onFail();
                            }
                        }
                    }

                    // After a parsed reply the result listener always gets the raw body via
                    // onSuccess, even when the KD listeners were told of failure, so callers must
                    // check the code themselves.
                    if (null != listener) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseBody);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d(TAG, "fetchKDToken: " + e.getMessage());
                    TraceUtil.addLogWithTab("fetchKDToken Exception: " + e.getMessage());
                    // JSON parse errors reach error-number listeners as code -1000; the result
                    // listener is not called on this path.
                    for (LoginListeners.KDTokenListener l : LoginListeners.getKDTokenListeners()) {
                        if (l instanceof LoginListeners.KDTokenWithBundleListener) {
                            ((LoginListeners.KDTokenWithBundleListener) l).onFail(bundle);
                        } else if (l instanceof LoginListeners.KDTokenListenerWithErrNo) {
                            ((LoginListeners.KDTokenListenerWithErrNo) l).onFail(-1000, "fetchKDToken: " + e.getMessage());
                        } else {
                            l.onFail();
                        }
                    }
                }
            }

            @Override
            public void onFailure(final IOException exception) {
                Log.d(TAG, "fetchKDToken: onErrorResponse: " + exception);
                TraceUtil.addLogWithTab("fetchKDToken: onFailure: " + exception);
                Log.d(TAG, exception.getMessage(), exception);
                // Network failures reach error-number listeners as code -703, then the result
                // listener gets the exception on the main thread.
                for (LoginListeners.KDTokenListener l : LoginListeners.getKDTokenListeners()) {
                    if (l instanceof LoginListeners.KDTokenWithBundleListener) {
                        ((LoginListeners.KDTokenWithBundleListener) l).onFail(bundle);
                    } else if (l instanceof LoginListeners.KDTokenListenerWithErrNo) {
                        ((LoginListeners.KDTokenListenerWithErrNo) l).onFail(-703, "fetchKDToken: onErrorResponse: " + exception);
                    } else {
                        l.onFail();
                    }
                }
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        public void run() {
                            listener.onFail(exception);
                        }
                    });
                }
            }
        });
    }


    public void fetchServerCode(@NonNull Context context, String phone, final ResponseListener<ResponseInfo> listener) {
        // Assertions are usually off on Android, so this line does not reject a null context at
        // runtime.
        assert context != null;
        // In test mode the request is a GetServerCode4Test carrying phone and the stored role and
        // goes to the passport service; otherwise a signed GetServerCodeParam map goes to the
        // other service.
        if (LoginAPI.isTestNow()) {
            GetServerCode4Test test = new GetServerCode4Test();
            test.setPhone(phone);
            test.setRole(role);
            this.passportService.fetchServerCode(test,
                    new RpcService.Callback<ResponseInfo>() {
                        @Override
                        public void onSuccess(final ResponseInfo responseInfo) {
                            if (null != responseInfo) {
                                if (null != listener) {
                                    UiThreadHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSuccess(responseInfo);
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onFailure(final IOException exception) {
                            if (listener != null) {
                                UiThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onFail(exception);
                                    }
                                });
                            }
                        }
                    });
        } else {
            // resetSig is called after setPhone so that the signature covers the phone just set.
            GetServerCodeParam param = new GetServerCodeParam(context).setPhone(phone).resetSig();
            TraceUtil.addLogWithTab("fetchServerCode Request: " + param);
            this.xjService.fetchServerCode(param.getBaseMap(), new RpcService.Callback<ResponseInfo>() {
                @Override
                public void onSuccess(final ResponseInfo responseInfo) {
                    TraceUtil.addLogWithTab("fetchServerCode onSuccess:" + responseInfo.writeToLog());
                    if (null != responseInfo) {
                        if (null != listener) {
                            UiThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(responseInfo);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(final IOException exception) {
                    TraceUtil.addLogWithTab("fetchServerCode onFailure:" + exception);
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(exception);
                            }
                        });
                    }
                }
            });
        }
    }

    public void fetchUserInfo(@NonNull Context context, final ResponseListener<UserInfo> listener) {
        assert context != null;
        LoadUserInfoParam param = new LoadUserInfoParam(context);
        TraceUtil.addLogWithTab("fetchUserInfo Request:" + param);

        // The profile is posted to the listener, then cached with setUserInfo, then user-info
        // listeners are notified, all only for a non-null reply.
        commonService.fetchUserInfo(param.getBaseMap(), new RpcService.Callback<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                Log.d(TAG, "[fetchUserInfo] onResponse: " + userInfo);
                TraceUtil.addLogWithTab("fetchUserInfo onSuccess:" + userInfo.writeToLog());
                if (null != userInfo) {
                    if (null != listener) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(userInfo);
                            }
                        });
                    }

                    // Caching after the post means the posted listener call can run either before
                    // or after the profile is stored.
                    setUserInfo(userInfo);
                    for (LoginListeners.UserInfoListener l : LoginListeners.getUserInfoListeners()) {
                        l.onGetInfo();
                    }
                }
            }

            @Override
            public void onFailure(final IOException exception) {
                Log.d(TAG, "[fetchUserInfo] onErrorResponse:" + exception);
                TraceUtil.addLogWithTab("fetchUserInfo onFailure:" + exception);
                if (listener != null) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(exception);
                        }
                    });
                }
            }
        });
    }

    /**
     * 恢复登录存储用户
     */
    public void recoverLoginInfo(Context context) {
        Log.d(TAG, "[recoverLoginInfo]");
        // Runs only while no recovery version is cached; the version is saved before any check, so
        // the migration is tried at most once even when it later aborts.
        if (TextUtil.isEmpty(getCachedString(KEY_RECOVER_VERSION))) {
            saveString(KEY_RECOVER_VERSION, SystemUtil.getVersionName());
            String Token = Preferences.getInstance().getToken();
            String psngrId = Preferences.getInstance().getPsngrId();
            String phone = Preferences.getInstance().getPhone();
            Log.d(TAG, "[recoverLoginInfo] uid: " + psngrId + " phone: " + phone);
            // Token, passenger id and phone must all be present in the old preferences, otherwise
            // nothing is migrated.
            if (TextUtil.isEmpty(Token) || TextUtil.isEmpty(psngrId)
                    || TextUtil.isEmpty(phone)) {

                return;
            }
            long tLastTime = Preferences.getInstance().getTTokenLastTime();
            String tToken = Preferences.getInstance().getTToken();

            // The temporary token is also needed; without it the old preferences are left as they
            // are.
            if (!TextUtil.isEmpty(tToken)) {
                SharedPreferences drivePref = context.getSharedPreferences(drivePrefFileName, Context.MODE_PRIVATE);
                String userStr = drivePref.getString(KEY_USER_INFO, null);
                SharedPreferences sharePref = context.getSharedPreferences(sSharedPrefFileName, Context.MODE_PRIVATE);
                String userInfoStr = sharePref.getString("bts_userinfo_tmp", null);
                Log.d(TAG, "[recoverLoginInfo] userInfo " + userInfoStr);
                // parse returns null for a missing or invalid profile string, which stops the
                // migration.
                UserInfo userInfo = parse(userInfoStr);
                if(userInfo != null) {
                    try {
                        // A missing or malformed "user" entry makes this throw; the catch below
                        // logs it and nothing is written.
                        JSONObject user = new JSONObject(userStr);
                        String kdTokens = user.getString("token");
                        long kdPids = user.getLong("pid");
                        Log.d(TAG, "[recoverLoginInfo] user.pid: " + kdPids);
                        if (!TextUtil.isEmpty(kdTokens) && !TextUtil.isEmpty(String.valueOf(kdPids))) {
                            // From here on every value is copied into this store before the old
                            // sources are blanked, so if a save fails midway the old preferences
                            // are still intact.
                            setPhone(phone);
                            setToken(Token);
                            setUid(psngrId);
                            saveString(CACHE_KEY_PID, psngrId);
                            saveString(CACHE_TMP_TOKEN, tToken);
                            saveLong(CACHE_TMP_TOKEN_LAST_TIME, tLastTime );
                            // The drive entry has only a pid, so the same number is saved as both
                            // KD pid and KD uid.
                            saveString(CACHE_KEY_KD_PID, String.valueOf(kdPids));
                            saveString(CACHE_KEY_KD_UID, String.valueOf(kdPids));
                            saveString(CACHE_KEY_KD_TOKEN, kdTokens);
                            setUserInfo(userInfo);
                            //非常重要，防止旧版本的数据对产品线进行登录的影响
                            Preferences.getInstance().setToken("");
                            Preferences.getInstance().setPsngrId("");
                            Preferences.getInstance().setPhone("");
                            Preferences.getInstance().setTToken("");
                            Preferences.getInstance().setTTokenLastTime(-1L);
                            // commit() writes the cleared drive preferences synchronously before
                            // the success marker is set.
                            drivePref.edit().clear().commit();
                            // Callers can check getRecoveryStatus for this marker and clear it
                            // with clearRecoveryStatus.
                            saveString(CACHE_RECOVERY_STATUS, STATUS_RECOVER_SUCCESS);

                            Log.d(TAG, "[recoverLoginInfo] TEMP_TOKEN_LAST_TIME " + tLastTime
                                    + " KEY_KD_PID: " + kdPids);
                        }
                    } catch (Exception e) {
                        Log.d(TAG, "[recoverLoginInfo]" + e.toString());
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty string or invalid JSON; otherwise a UserInfo filled from the named
     * fields, with missing fields set to optString's empty string or optInt's 0.
     */
    public UserInfo parse(String infoStr) {
        UserInfo userInfo = new UserInfo();
        UserInfo failObj = null;
        if (TextUtil.isEmpty(infoStr)) {
            userInfo.setErrno(-900);
            return failObj;
        }
        try {
            JSONObject infoObj = new JSONObject(infoStr);
            // errno and errmsg are copied when present; the message comes from the error-message
            // key, or else from the error key.
            if (infoObj.has(NetConstant.ERROR_CODE)) {
                userInfo.setErrno(infoObj.optInt(NetConstant.ERROR_CODE));
            }

            if (infoObj.has(NetConstant.ERROR_MSG)) {
                userInfo.setErrmsg(infoObj.optString(NetConstant.ERROR_MSG));
            } else if (infoObj.has(NetConstant.ERROR)) {
                userInfo.setErrmsg(infoObj.optString(NetConstant.ERROR));
            }

            String avatar = infoObj.optString("avatar");
            // head_url is only used when avatar is missing or empty.
            if (TextUtils.isEmpty(avatar)) {
                avatar = infoObj.optString("head_url");
            }

            String nick = infoObj.optString("nick");
            String nickName = infoObj.optString("nickname");
            int level = infoObj.optInt("level");
            String levelName = infoObj.optString("levelName");
            String levelIcon = infoObj.optString("levelIcon");
            String pid = infoObj.optString("pid");
            String userLevelURL = infoObj.optString("userLevelURL");
            infoObj.optString("userWalletURL");
            String cell = infoObj.optString("phone");
            int isMale = infoObj.optInt("gender");
            String sign = infoObj.optString("sign");
            String age = infoObj.optString("age");
            String trade = infoObj.optString("trade");
            String corp = infoObj.optString("corp");
            String employ = infoObj.optString("employ");
            String auth_state = infoObj.optString("auth_state");
            String auth_desc= infoObj.optString("auth_desc");
            String carinfo= infoObj.optString("carinfo");

            userInfo.setNick(nick);
            userInfo.setNickname(nickName);
            userInfo.setLevel(level);
            userInfo.setLevelName(levelName);
            userInfo.setLevelIcon(levelIcon);
            userInfo.setPid(pid);
            userInfo.setUserLevelURL(userLevelURL);
            userInfo.setPhone(cell);
            userInfo.setSign(sign);
            userInfo.setTrade(trade);
            userInfo.setCorp(corp);
            userInfo.setEmploy(employ);
            userInfo.setAuth_state(auth_state);
            userInfo.setAuth_desc(auth_desc);
            userInfo.setCarinfo(carinfo);
            userInfo.setAvatar(avatar);
            // For example gender 1 gives "1", 2 gives "2", and 0, a missing gender or any other
            // value gives "0".
            if (isMale == 1) {
                userInfo.setGender("1");
            } else if (isMale == 2) {
                userInfo.setGender("2");
            } else {
                userInfo.setGender("0");
            }

            userInfo.setAge(age);

            return userInfo;
        } catch (Exception e) {
            userInfo.setErrno(-900);
        }
        return failObj;
    }

    /**
     * 登录回调处理
     */
    public void onLoginCallback() {
        // Listeners are notified in a fixed order (user info, temporary token, token, login), each
        // reading the current cached values, and then the success broadcast is sent if a token
        // exists.
        Log.d(TAG, "[onLoginCallback]");
        // 通知接口
        for (LoginListeners.UserInfoListener l : LoginListeners.getUserInfoListeners()) {
            l.onGetInfo();
        }

        for (LoginListeners.TmpTokenListener l : LoginListeners.getTmpTokenListeners()) {
            l.onSucc(getTmpToken());
        }

        for (LoginListeners.TokenListener l : LoginListeners.getTokenListeners()) {
            l.onSucc(getToken());
        }

        for (LoginListeners.LoginListener l : LoginListeners.getLoginListeners()) {
            l.onSucc();
        }

        sendLoginSucessBroadcastifNeed();
    }

    /**
     * 登录成功发出广播
     */
    public void sendLoginSucessBroadcastifNeed() {
        // No broadcast without a token; the bundle's keys are the cache key names, so receivers
        // read each value under the same key used for storage.
        Log.d(TAG, "[sendLoginSucessBroadcastifNeed]");
        if (!TextUtils.isEmpty(getToken())) {
            Bundle data = new Bundle();
            data.putParcelable(CACHE_KEY_USER_INFO, getUserInfo());
            data.putString(CACHE_KEY_PHONE, getPhone());
            data.putString(CACHE_KEY_TOKEN, getToken());
            data.putString(CACHE_TMP_TOKEN, getTmpToken());
            data.putString(CACHE_KEY_KD_TOKEN, getKDToken()); // KD的token
            data.putString(CACHE_KEY_UID, getUid());
            data.putString(CACHE_KEY_PID, getPid());
            data.putString(CACHE_KEY_KD_PID, getKDPid()); // KD的pid
            LoginBroadcastSender.sendLoginSuccessBroadcast(context, data);
        }
    }

    public void getCaptcha(@NonNull Context context,String key,String bizType,final ResponseListener<BitmapDeserializer.BitmapWapper> listener) {
        // Assertions are usually off on Android, so this does not reject a null context at
        // runtime.
        assert context != null;
        CaptchaGetParam param = new CaptchaGetParam(context);
        param.setKey(key).setBiz_type(bizType);
        // The reply is a captcha image wrapper; only a non-null one reaches the listener, on the
        // main thread.
        RpcService.Callback<BitmapDeserializer.BitmapWapper> call = new RpcService.Callback<BitmapDeserializer.BitmapWapper>() {

            @Override
            public void onSuccess(final BitmapDeserializer.BitmapWapper response) {
                TraceUtil.addLogWithTab("getCaptcha onSuccess");
                if (null != response) {
                    if ( null != listener) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                TraceUtil.addLogWithTab("getCaptcha onFailure" + e);
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };
        Log.d(TAG, "getCaptcha param: " + param);
        captchaService.getCaptcha(param.getBaseMap(), call);
    }

    public void verifyCaptcha(final CaptchaVerifyParam params, final ResponseListener<ResponseInfo> listener) {
        // Pass-through: the verification result is posted to the listener and nothing is cached.
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "verifyCaptcha: onResponse: " + responseInfo);
                TraceUtil.addLogWithTab("verifyCaptcha: onSuccess: " + responseInfo.writeToLog());
                if (null != responseInfo) {
                    if (listener != null) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseInfo);
                            }
                        });
                    }
                }
            }
            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "verifyCaptcha: onErrorResponse: " + e);
                TraceUtil.addLogWithTab("verifyCaptcha: onFailure: " + e);
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };

        Log.d(TAG, "verifyCaptcha param: " + params);
        TraceUtil.addLogWithTab("verifyCaptcha Request: " + params);
        passportService.verifyCaptcha(params, call);
    }

    // 改手机号
    public void checkChangePhoneNumber(PostCheckChangePhoneNumber params , RpcService.Callback<ResponseCheckChangePhoneNumber> call) {
        // The caller's callback is passed straight to the service, so it runs on whatever thread
        // the RPC layer uses, not posted to the main thread.
        passportService.checkChangePhoneNumber(params, call);
    }

    /**
     * The phone number is encoded with SignatureHelper.encode, the verification code is added only
     * when non-empty, and the scene is always "6".
     */
    public void changePhoneNumber(Context context ,String cell , int smsType , String verifyCode , RpcService.Callback<ResponseInfo> call) {
        PostChangePhoneNumber params = new PostChangePhoneNumber(context);
        params.cell = SignatureHelper.encode(cell);
        params.smstype = smsType ;

        if(!TextUtils.isEmpty(verifyCode)) {
            //交验码
            params.verifycode = verifyCode;
        }

        params.scene = "6";

        passportService.changePhoneNumber(params,call);
    }

    public void changePhoneNumberVerify(PostChangePhoneNumberVerify params , RpcService.Callback<ResponseInfo> call) {
        passportService.changePhoneNumberVerify(params,call);
    }

    public void ticketExchange(@NonNull Context context, String ticket, final String phoneT,
                               int roleParam, final ResponseListener<ResponseInfo> listener) {
        assert context != null;
        // Only the ticket goes into the request; phoneT and roleParam play no part in it.
        TicketExchangeParam ticketExchangeParam = new TicketExchangeParam(context);
        ticketExchangeParam.setTicket(ticket);
        Log.d(TAG, "ticketExchange param: " + ticketExchangeParam);
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "ticketExchange onSuccess" + responseInfo);
                TraceUtil.addLogWithTab("ticketExchange onSuccess: " + responseInfo.writeToLog());
                if (null != responseInfo) {
                    // Integer.valueOf needs a numeric errno; on "0" the phone, uid and token come
                    // from the reply and the refresh time is reset, and the listener is posted
                    // either way.
                    if (Integer.valueOf(responseInfo.getErrno()) == 0) {
                        setPhone(responseInfo.getCell());
                        setUid(responseInfo.getUid());
                        setToken(responseInfo.getTicket());
                        saveString(CACHE_KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                    }
                    if (null != listener) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseInfo);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "ticketExchange: onFailure: " + e);
                TraceUtil.addLogWithTab("ticketExchange: onFailure: " + e);
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };
        passportService.ticketExchange(ticketExchangeParam, call);
    }

    /**
     * Shared by every refreshToken call on the singleton: the first request increments it, and
     * each timeout retry increments it again.
     */
    int retryCount = 0;

    /**
     * Does nothing, and never calls the listener, unless isTokenExpired is true. With
     * maxRetryCount 3 and a count of 0, the first send makes it 1, and timeouts retry at 2 and 3;
     * a third timeout fails, since 3 < 3 is false.
     */
    public void refreshToken(final Context context, final String ticket, final ResponseListener<ResponseInfo> listener) {
        assert context != null;
        // 判断token是否过期
        if (isTokenExpired()) {
            // token已经过期
            final TicketRefreshParam ticketRefreshParam = new TicketRefreshParam(context);
            ticketRefreshParam.setTicket(ticket);
            Log.d(TAG, "TicketRefreshParam param: " + ticketRefreshParam);
            RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {

                @Override
                public void onSuccess(final ResponseInfo responseInfo) {
                    Log.d(TAG, "refreshToken onSuccess" + responseInfo);
                    TraceUtil.addLogWithTab("refreshToken onSuccess: " + responseInfo.writeToLog());
                    // Saves the new ticket and refresh time only for errno "0"; a null or
                    // non-numeric errno makes parseInt throw.
                    if (responseInfo != null && Integer.parseInt(responseInfo.getErrno()) == 0) {
                        setToken(responseInfo.getTicket());
                        saveString(CACHE_KEY_TOKEN_REFRESH_TIME, String.valueOf(System.currentTimeMillis()));
                    }
                    if (listener != null) {
                        // Called directly on the callback thread, unlike most methods here, and
                        // also when the server returned an error or a null reply.
                        listener.onSuccess(responseInfo);
                    }
                }

                @Override
                public void onFailure(final IOException e) {
                    Log.d(TAG, "refreshToken: onFailure: " + e);
                    TraceUtil.addLogWithTab("refreshToken: onFailure: " + e);
                    // Only socket timeouts are retried; any other IOException fails at once.
                    if (e instanceof SocketTimeoutException) {
                        if (retryCount < maxRetryCount) {
                            retryCount++;
                            // Resends with this same callback, so retries share the one parameter
                            // object and the counter.
                            passportService.ticketRefresh(ticketRefreshParam, this);
                        } else if (null != listener) {
                            listener.onFail(e);
                        }
                    } else if (null != listener) {
                        listener.onFail(e);
                    }
                }
            };
            retryCount++;
            passportService.ticketRefresh(ticketRefreshParam, call);
        }
    }

    /**
     * With no saved refresh time getTokenRefreshTime returns 0, so the token counts as expired;
     * with a save made four days ago, now minus it exceeds 259,200,000 ms and is also expired.
     */
    private boolean isTokenExpired() {
        return System.currentTimeMillis() - getTokenRefreshTime() > TOKEN_EXPIRE_TIME;
    }

    /**
     * Returns 0 when the value is missing or not a valid long, which makes the token count as
     * expired.
     */
    public static Long getTokenRefreshTime() {
        long tokenRefreshTime = 0l;
        String tokenRefreshTimeStr = getInstance().getCachedString(CACHE_KEY_TOKEN_REFRESH_TIME);
        if (TextUtils.isEmpty(tokenRefreshTimeStr)) {
            return tokenRefreshTime;
        }
        try {
            tokenRefreshTime = Long.parseLong(tokenRefreshTimeStr);
        } catch (NumberFormatException e) {
            tokenRefreshTime = 0l;
        }
        return tokenRefreshTime;
    }

    public void userWithdraw(final UserWithdrawParam params, final ResponseListener<ResponseInfo> listener) {
        // Pass-through: the reply is posted to the listener, and no local session state is changed
        // or cleared.
        RpcService.Callback<ResponseInfo> call = new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(final ResponseInfo responseInfo) {
                Log.d(TAG, "userWithdraw: onResponse: " + responseInfo);
                TraceUtil.addLogWithTab("userWithdraw: onSuccess: " + responseInfo.writeToLog());
                if (null != responseInfo) {
                    if (null != listener) {
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(responseInfo);
                            }
                        });
                    }
                }
            }
            @Override
            public void onFailure(final IOException e) {
                Log.d(TAG, "userWithdraw: onErrorResponse: " + e);
                TraceUtil.addLogWithTab("userWithdraw: onFailure: " + e);
                e.printStackTrace();
                if (null != listener) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(e);
                        }
                    });
                }
            }
        };
        Log.d(TAG, "userWithdraw param: " + params);
        TraceUtil.addLogWithTab("userWithdraw Request: " + params);
        passportService.userWithdraw(params, call);
    }

    /**
     * Fails at once with an exception when not logged in; otherwise sends the current token and
     * reports the one-time value only when errno is exactly the string "0".
     */
    public void getOtt(final OttListener<String> ottListener) {
        GetOttParam params = new GetOttParam(context);
        if (!LoginFacade.isLoginNow()) {
            // ottListener is called directly on every path and must be non-null.
            ottListener.onFail(new Exception("user is not logged"));
        } else {
            params.ticket = getToken();
            Log.d(TAG, "getOtt param: " + params);
            TraceUtil.addLogWithTab("getOtt Request: " + params);
            try {
                // The try block catches only exceptions thrown while issuing the call; later
                // failures arrive through onFailure.
                this.passportService.getOtt(params, new RpcService.Callback<ResponseInfo>() {
                    @Override
                    public void onSuccess(final ResponseInfo responseInfo) {
                        Log.d(TAG, "getOtt: onResponse: " + responseInfo);
                        TraceUtil.addLogWithTab("getOtt: onSuccess: " + responseInfo.writeToLog());
                        if (null != responseInfo) {
                            if("0".equals(responseInfo.getErrno())) {
                                ottListener.onSuccess(responseInfo.getOtt());
                            } else {
                                // A non-zero errno becomes an Exception carrying the server's
                                // error text.
                                ottListener.onFail(new Exception(responseInfo.getError()));
                            }
                        } else {
                            ottListener.onFail(new Exception("response is null"));
                        }
                    }
                    @Override
                    public void onFailure(final IOException e) {
                        Log.d(TAG, "getOtt: onErrorResponse: " + e);
                        TraceUtil.addLogWithTab("getOtt: onFailure: " + e);
                        ottListener.onFail(e);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ottListener.onFail(e);
            }
        }
    }

    // 公开给外面添加UserInfoListener
    public void addUserInfoListener(final LoginListeners.UserInfoListener listener) {
        // Registers with the shared LoginListeners list, which fetchUserInfo and onLoginCallback
        // walk when a profile becomes available.
        LoginListeners.addUserInfoListener(listener);
    }

    public void removeUserInfoListener(final LoginListeners.UserInfoListener listener) {
        LoginListeners.removeUserInfoListener(listener);
    }
}
