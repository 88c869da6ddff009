package com.didi.sdk.address.address;

/**
 * The outcome of a parameter check: 1 when the param is fine, else the number of the failed check.
 */
public class AddressParamCheckInfo {
    public int code;

    public AddressParamCheckInfo(int code) {
        this.code = code;
    }
}
