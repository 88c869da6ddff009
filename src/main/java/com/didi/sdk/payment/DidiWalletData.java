package com.didi.sdk.payment;

/**
 * 钱包入参: the host's login and device values the wallet page sends with its queries.
 */
public class DidiWalletData {
    public String token;
    public String appVersion;
    public String lat;
    public String lng;
    public String dataType;
    public String openId;
    public String daijiaPid;
    public String daijiaToken;
    public String imei;
    public String suuid;
    public String cityId;
}
