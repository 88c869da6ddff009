/*
 * Static facade over the ICommonProxy held by CommonProxyHolder, giving callers base parameters,
 * risk and common parameter maps, login checks, and single values such as token, uid or city id.
 * Every public method first checks that a proxy is set and throws NullPointerException otherwise.
 * A null Context skips the proxy call and yields an empty map, false, or no action. The
 * single-value getters fetch the whole common map and read one key, falling back to an empty
 * string or -1.
 */
package com.didi.payment.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.cons.Constant;
import com.didi.payment.base.proxy.CommonProxyHolder;

import java.util.HashMap;

public class PayBaseParamUtil {

    /**
     * A null map becomes a new empty map. The proxy's return value replaces the map, so callers
     * must use the result rather than the argument.
     */
    public static HashMap<String, Object> addBaseParam(Context ctx, HashMap<String, Object> map) {
        checkProxy();
        if (map == null) {
            map = new HashMap<>();
        }
        if (ctx != null) {
            map = CommonProxyHolder.getProxy().addBaseParam(ctx, map);
        }

        return map;
    }


    public static HashMap<String, Object> getRiskParam(Context ctx) {
        checkProxy();

        // The empty map is only the fallback for a null Context; otherwise whatever the proxy
        // returns, including null, is passed on.
        HashMap<String, Object> map = new HashMap<>();
        if (ctx != null) {
            map = CommonProxyHolder.getProxy().getRiskParam(ctx);
        }
        return map;
    }

    public static HashMap<String, Object> getCommonParam(Context ctx) {
        checkProxy();

        HashMap<String, Object> map = new HashMap<>();
        if (ctx != null) {
            map = CommonProxyHolder.getProxy().getCommonParam(ctx);
        }
        return map;
    }

    public static boolean isLogin(Context ctx) {
        checkProxy();
        boolean ret = false;
        if (ctx != null) {
            ret = CommonProxyHolder.getProxy().isLogin(ctx);
        }
        return ret;
    }

    public static void startLogin(Context ctx) {
        checkProxy();
        if (ctx != null) {
            CommonProxyHolder.getProxy().startLogin(ctx);
        }
    }

    public static String getToken(Context ctx) {
        checkProxy();
        // getCommonParam repeats the proxy check. The lookup gives an empty string when the key is
        // absent or its value is not a String.
        HashMap<String, Object> map = getCommonParam(ctx);
        return getStringParam(map, Constant.KEY_TOKEN);
    }

    public static String getUid(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getStringParam(map, Constant.KEY_UID);
    }

    public static String getSUUID(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getStringParam(map, Constant.KEY_SUUID);
    }

    public static String getUUID(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getStringParam(map, Constant.KEY_UUID);
    }

    public static String getDeviceId(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getStringParam(map, Constant.KEY_DEVICE_ID);
    }

    public static String getLang(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getStringParam(map, Constant.KEY_LANG);
    }

    public static String getLocaleCode(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getStringParam(map, Constant.KEY_LOCALE_CODE);
    }

    /**
     * Gives -1 when the key is missing; the value is parsed from its toString, so Integer 12 and
     * String "12" both give 12.
     */
    public static int getStartCityId(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getIntParam(map, Constant.KEY_START_CITY_ID);
    }

    public static int getCityId(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getIntParam(map, Constant.KEY_CITY_ID);
    }

    public static String getPhoneAreaCode(Context ctx) {
        checkProxy();
        HashMap<String, Object> map = getCommonParam(ctx);
        return getStringParam(map, Constant.KEY_PHONE_AREA_CODE);
    }

    private static void checkProxy() {
        if (CommonProxyHolder.getProxy() == null) {
            throw new NullPointerException("CommonProxyHolder should call setProxy first !!!");
        }
    }

    /**
     * Only String values count: an Integer 86 stored under the key yields the empty default, not
     * "86".
     */
    private static String getStringParam(HashMap<String, Object> map, String key) {
        String ret = "";
        if (!TextUtils.isEmpty(key) &&map != null) {
            Object object = map.get(key);
            if (object instanceof String) {
                ret = (String)object;
            }
        }
        return ret;
    }

    /**
     * Any non-null value goes through toString and Integer.valueOf, which throws
     * NumberFormatException for text such as "abc". A Double 12.0 also throws, because its string
     * form is "12.0".
     */
    private static int getIntParam(HashMap<String, Object> map, String key) {
        int ret = -1;
        if (!TextUtils.isEmpty(key) && map != null) {
            Object object = map.get(key);
            if (object != null) {
                ret = Integer.valueOf(object.toString());
            }
        }
        return ret;
    }
}
