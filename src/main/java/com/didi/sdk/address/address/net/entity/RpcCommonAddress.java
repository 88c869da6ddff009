/*
 * Gson reply of the common-address calls: errno plus the saved entries. CommonAddressActivity
 * treats a null list as nothing saved.
 */
package com.didi.sdk.address.address.net.entity;

import com.didi.sdk.address.address.entity.CommonAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the common-address calls.
 */
public class RpcCommonAddress implements Serializable {

    @SerializedName("errno")
    public int errno;
    @SerializedName("common_address")
    public ArrayList<CommonAddress> commonAddresses;
}
