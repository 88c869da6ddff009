/*
 * Validates an AddressParam without throwing, turning the first failed check into a status code
 * held by an AddressParamCheckInfo.
 */
package com.didi.sdk.address.util;

import android.text.TextUtils;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.AddressParamCheckInfo;
import com.didi.sdk.util.TextUtil;

public class CheckParamUtil {

    public CheckParamUtil(){

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so a param with several problems
     * reports only the earliest one: a null param gives 2, an empty sdkMapType gives 3, and so on
     * up to an empty target city name at 10, while 1 means every check passed.
     */
    public static AddressParamCheckInfo checkCommonAddrParam(AddressParam addressParam){
        if (addressParam == null){
            return new AddressParamCheckInfo(2);
        }
        if (TextUtils.isEmpty(addressParam.sdkMapType)) {
            return new AddressParamCheckInfo(3);
        }
        if (TextUtils.isEmpty(addressParam.mapType)) {
            return new AddressParamCheckInfo(4);
        }
        if (addressParam.currentAddress == null){
            return new AddressParamCheckInfo(5);
        }
        // A coordinate equal to Double.MIN_VALUE counts as unset; a current address whose latitude
        // holds that value yields 6.
        if (addressParam.currentAddress.getLatitude() == Double.MIN_VALUE ||
                addressParam.currentAddress.getLongitude() == Double.MIN_VALUE) {
            return new AddressParamCheckInfo(6);
        }

        if (TextUtil.isEmpty(addressParam.currentAddress.cityName)) {
            return new AddressParamCheckInfo(7);
        }

        if (addressParam.targetAddress == null) {
            return new AddressParamCheckInfo(8);
        }

        if (addressParam.targetAddress.getLatitude() == Double.MIN_VALUE ||
                addressParam.targetAddress.getLongitude() == Double.MIN_VALUE) {
            return new AddressParamCheckInfo(9);
        }

        if (TextUtil.isEmpty(addressParam.targetAddress.cityName)) {
            return new AddressParamCheckInfo(10);
        }

        return new AddressParamCheckInfo(1);
    }
}
