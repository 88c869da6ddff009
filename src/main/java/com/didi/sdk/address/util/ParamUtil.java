/*
 * Builds the common request parameters and validates AddressParam inputs before each kind of
 * address operation. Each check method throws AddressException at the first missing or unset
 * field. Only when every check passes does it log the received parameters with the current call
 * stack. addCommonParams adds device, app and locale fields to a caller's map and strips control
 * characters from the CPU serial on the way.
 */
package com.didi.sdk.address.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.didi.sdk.address.AddressException;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.city.CityParam;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.util.SUUIDHelper;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.TextUtil;

import java.util.HashMap;

public class ParamUtil {
    /**
     * 打印产品线传递给地图sdk的参数及调用栈
     */
    public static void printParamsPassFromProductToMapSdk(AddressParam addressParamparam, CityParam cityParam) {
        // A new Exception is passed so the log carries the call stack of whoever handed the
        // parameters in; nothing is thrown. Every caller in this class passes null for cityParam.
        LogUtils.d("TAG_ADDRESS", new Exception(), "Parameter pass to sdk,addressParamparam is:%s, cityParam is:%s, and call stack is:", addressParamparam, cityParam);
    }

    public static HashMap<String, Object> addCommonParams(Context context, HashMap<String, Object> param) {
        // The caller's map is filled in place and returned, so the same object comes back when one
        // is given; only a null argument gets a fresh map.
        HashMap<String, Object> params = param;
        if (params == null) {
            params = new HashMap<String, Object>();
        }

        // Any exception while fetching the SUUID is caught and an empty string is stored instead,
        // so the key is always present.
        try {
            params.put("suuid", SUUIDHelper.getDiDiSUUID());
        } catch (Exception e) {
            params.put("suuid", "");
        }

        // App version is added only when a context is given; every other key is written regardless
        // and replaces a caller's value under the same name.
        if (context != null) {
            params.put("appversion", SystemUtil.getVersionName(context));
        }
        params.put("channel", SystemUtil.getChannelId());
        params.put("vcode", SystemUtil.getVersionCode());
        params.put("model", SystemUtil.getModel());
        params.put("imei", SystemUtil.getIMEI());
        params.put("mac", SystemUtil.getMacSerialno());
        // The CPU serial goes through removeControlChars, so it must be non-null here or
        // toCharArray throws NullPointerException.
        params.put("cpu", removeControlChars(SystemUtil.getCPUSerialno()));
        params.put("android_id", SystemUtil.getAndroidID());
        params.put("networkType", SystemUtil.getNetworkType());
        params.put("os", android.os.Build.VERSION.RELEASE);
        params.put("datatype", 1);
        params.put("time", System.currentTimeMillis());
        params.put("lang", LocaleCodeHolder.getInstance().getCurrentLang());
        return params;
    }

    /** 只保留可打印的ASCII字符，去掉控制字符等 */
    private static String removeControlChars(String input) {
        char[] arrs = input.toCharArray();
        char[] newArrs = new char[arrs.length];
        int nLength = 0;
        for (int i = 0; i < arrs.length; i++) {
            if (arrs[i] <= 31 || arrs[i] >= 127)
                continue;
            // Incrementing first and then writing at nLength - 1 packs the kept characters
            // together from index 0.
            nLength++;
            newArrs[nLength - 1] = arrs[i];
        }
        return new String(newArrs, 0, nLength);
    }

    public static void checkAddressParamOfGetPoiList(AddressParam param) {
        // Passes silently when param or currentAddress is null; otherwise a missing provider or an
        // accuracy equal to Float.MIN_VALUE throws an unchecked RuntimeException rather than
        // AddressException.
        if (param != null && param.currentAddress != null && (param.currentAddress.provider == null
            || param.currentAddress.accuracy == Float.MIN_VALUE)) {
            throw new RuntimeException("Above 5.0.10 current address must contains provider and accuracy.");
        }
    }

    /**
     * Checks fields in the same order as CheckParamUtil.checkCommonAddrParam, but throws with a
     * message naming the first failed field instead of returning a code.
     */
    public static void checkAddressParam(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        if (addressParam.currentAddress == null) {
            throw new AddressException("AddressParam.currentAddress is null");
        }
        // Double.MIN_VALUE in either coordinate marks an unset location.
        if (addressParam.currentAddress.getLatitude() == Double.MIN_VALUE ||
            addressParam.currentAddress.getLongitude() == Double.MIN_VALUE) {
            throw new AddressException("AddressParam.currentAddress Latitude or Longitude illegal");
        }

        if (TextUtil.isEmpty(addressParam.currentAddress.cityName)) {
            throw new AddressException("AddressParam.currentAddress.cityName is null");
        }

        if (addressParam.targetAddress == null) {
            throw new AddressException("AddressParam.targetAddress is null");
        }
        if (addressParam.targetAddress.getLatitude() == Double.MIN_VALUE ||
            addressParam.targetAddress.getLongitude() == Double.MIN_VALUE) {
            throw new AddressException("AddressParam.targetAddress Latitude or Longitude illegal");
        }

        if (TextUtil.isEmpty(addressParam.targetAddress.cityName)) {
            throw new AddressException("AddressParam.targetAddress.cityName is null");
        }
        printParamsPassFromProductToMapSdk(addressParam, null);
    }

    /**
     * Same as checkAddressParam without the currentAddress checks, so a suggestion request needs
     * only the map types and a complete target address.
     */
    public static void checkSuggestAddressParam(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.sdkMapType)) {
            throw new AddressException("AddressParam.sdkMapType is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        if (addressParam.targetAddress == null) {
            throw new AddressException("AddressParam.targetAddress is null");
        }
        if (addressParam.targetAddress.getLatitude() == Double.MIN_VALUE ||
            addressParam.targetAddress.getLongitude() == Double.MIN_VALUE) {
            throw new AddressException("AddressParam.targetAddress Latitude or Longitude illegal");
        }

        if (TextUtil.isEmpty(addressParam.targetAddress.cityName)) {
            throw new AddressException("AddressParam.targetAddress.cityName is null");
        }
        printParamsPassFromProductToMapSdk(addressParam, null);
    }

    /**
     * Reading common addresses requires only the token and mapType; no location is checked.
     */
    public static void checkGetCommonAddressParam(AddressParam addressParam) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.token)) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        printParamsPassFromProductToMapSdk(addressParam, null);
    }

    public static void checkSetCommonAddressParam(AddressParam addressParam, Address address) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.token)) {
            throw new AddressException("AddressParam.token is null");
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            throw new AddressException("AddressParam.mapType is null");
        }
        // Only address types 3 and 4 are accepted, which the error message ties to the home and
        // company constants; any other value is rejected.
        if (addressParam.addressType != 3 && addressParam.addressType != 4) {
            throw new AddressException("AddressParam.addressType illegal(AddressParam.ADDRESS_TYPE_HOME or AddressParam.ADDRESS_TYPE_COMPANY)");
        }

        // Besides the param, the address being saved needs a display name, a detailed address and
        // set coordinates.
        if (address == null) {
            throw new AddressException("Address is null");
        }
        if (TextUtils.isEmpty(address.getDisplayName())) {
            throw new AddressException("address.getDisplayName() is null");
        }
        if (TextUtils.isEmpty(address.getAddress())) {
            throw new AddressException("address.getAddress() is null");
        }
        if (address.getLatitude() == Double.MIN_VALUE ||
            address.getLongitude() == Double.MIN_VALUE) {
            throw new AddressException("Address Latitude or Longitude illegal");
        }
        printParamsPassFromProductToMapSdk(addressParam, null);
    }

    /**
     * Unlike the get and set checks, mapType is not required here; only the token and a non-empty
     * addressName are.
     */
    public static void checkDeleteCommonAddressParam(AddressParam addressParam, String addressName) throws AddressException {
        if (addressParam == null) {
            throw new AddressException("AddressParam is null");
        }
        if (TextUtils.isEmpty(addressParam.token)) {
            throw new AddressException("AddressParam.token is null");
        }

        if (TextUtils.isEmpty(addressName)) {
            throw new AddressException("addressName is null");
        }
        printParamsPassFromProductToMapSdk(addressParam, null);
    }
}
