/*
 * Serves the pay SDK's common request values through one shared instance. Each value comes from
 * PayBaseParamUtil only when CommonProxyHolder has a proxy; otherwise it comes from an empty
 * default or the device locale. Calls that take a context also store its application context,
 * which the getters without a context, such as getLang, need. Before any such call, those getters
 * fall back to defaults.
 */
package com.didi.sdk.pay.base;

import android.content.Context;

import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.payment.base.utils.PayBaseParamUtil;
import com.didi.sdk.payment.PaymentListener;
import com.didi.sdk.payment.PaymentStore;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

/**
 * The login and device parameters the pay SDK sends, as the host hands them through CommonProxyHolder. Calls
 * without a context use the application context of the last call that had one.
 */
public class PayCommonParamsUtil {
    private static final PayCommonParamsUtil INSTANCE = new PayCommonParamsUtil();
    private Context appContext;

    private PayCommonParamsUtil() {
    }

    public static PayCommonParamsUtil getInstance() {
        return INSTANCE;
    }

    private Context keep(Context context) {
        if (context != null) {
            // Keeps the application context when there is one; the caller's own context is still
            // what gets passed on.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return context;
    }

    private boolean hasProxy() {
        return CommonProxyHolder.getProxy() != null;
    }

    public String getToken(Context context) {
        // With no proxy this returns an empty string and does not store the context.
        return hasProxy() ? PayBaseParamUtil.getToken(keep(context)) : "";
    }

    public String getDeviceId(Context context) {
        return hasProxy() ? PayBaseParamUtil.getDeviceId(keep(context)) : "";
    }

    public String getSUUID(Context context) {
        return hasProxy() ? PayBaseParamUtil.getSUUID(keep(context)) : "";
    }

    public String getUUID(Context context) {
        return hasProxy() ? PayBaseParamUtil.getUUID(keep(context)) : "";
    }

    public String getPid(Context context) {
        return hasProxy() ? PayBaseParamUtil.getUid(keep(context)) : "";
    }

    public String getLang() {
        String lang = hasProxy() && appContext != null ? PayBaseParamUtil.getLang(appContext) : "";
        // An empty language from the host also falls through to the device locale. Example:
        // English in the US gives en-US.
        if (lang.length() > 0) {
            return lang;
        }
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public String getLocaleCode() {
        String code = hasProxy() && appContext != null ? PayBaseParamUtil.getLocaleCode(appContext) : "";
        // Uses Locale's own string form here, such as en_US, unlike the hyphen in getLang.
        return code.length() > 0 ? code : Locale.getDefault().toString();
    }

    public int getStartCityId() {
        // A value of -1 means no city id is known.
        return hasProxy() && appContext != null ? PayBaseParamUtil.getStartCityId(appContext) : -1;
    }

    public String getCurrency() {
        try {
            // A locale with no country currency throws, and that is turned into an empty code.
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public boolean isTestNow() {
        PaymentListener listener = PaymentStore.getInstance().getEnvListener();
        return listener != null && listener.isTest();
    }

    public void startLogin(Context context) {
        if (hasProxy()) {
            PayBaseParamUtil.startLogin(keep(context));
        }
    }

    public HashMap<String, Object> addCommonParam(HashMap<String, Object> param, Context context) {
        // Without a proxy the map comes back unchanged.
        return hasProxy() ? PayBaseParamUtil.addBaseParam(keep(context), param) : param;
    }
}
