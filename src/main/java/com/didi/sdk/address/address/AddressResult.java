package com.didi.sdk.address.address;

import com.didi.sdk.address.address.entity.Address;

import java.io.Serializable;

/**
 * The picked address and the kind of address it was picked as (AddressParam.ADDRESS_TYPE_*).
 */
public class AddressResult implements Serializable {
    public int type;
    public Address address;
}
