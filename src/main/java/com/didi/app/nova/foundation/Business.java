/*
 * Holds the settings and user session that a business module supplies at startup, plus the string
 * keys used by the sign-in and sign-out broadcasts. An instance comes from a
 * SwarmLifecycleListener's beforeLoader and is handed to the service launcher, the Activator and
 * the Omega callbacks. Fields are plain get/set pairs with no checks, so any of them may still be
 * null or zero when read.
 */
package com.didi.app.nova.foundation;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import java.util.List;

public class Business {
    /**
     * 登录广播：ACTION_SIGN_IN
     */
    public static String ACTION_SIGN_IN = "com.didichuxing.provider.intent.ACTION_SIGN_IN";
    /**
     * 登出广播：ACTION_SIGN_OUT
     */
    public static String ACTION_SIGN_OUT = "com.didichuxing.provider.ACTION_SIGN_OUT";
    /**
     * 登录广播：EXTRA_USER_ID
     */
    public static String EXTRA_USER_ID = "user_id";
    /**
     * 登录广播：EXTRA_TOKEN
     */
    public static String EXTRA_TOKEN = "token";
    /**
     * 登录广播：EXTRA_PHONE
     */
    public static String EXTRA_PHONE = "phone";
    public static String PERMISSION_AUTHENTICATION = "com.didichuxing.provider.permission.AUTHENTICATION";
    /**
     * 乘客端客户端类型
     */
    public static int BOSS_CLIENT_TYPE = 1;

    /**
     * Read-only view of the signed-in user; FoundationApplicationListener reads getPhone and
     * getUid from it for Omega reporting, and sends an empty string when no User is set.
     */
    public abstract static class User {
        public abstract String getUid();
        public abstract String getToken();
        public abstract String getPhone();
        public abstract boolean isAuthenticated();
    }

    private String cityId;//城市

    private String businessId;//业务id

    /**
     * Defaults to 0 until setRole is called; no range is enforced here.
     */
    private int role; //角色

    /**
     * Defaults to 0 until set; BOSS_CLIENT_TYPE, value 1, is the passenger client value defined
     * above.
     */
    private int clientType;//客户端类型

    private String versionName;//版本名称

    private String modelKey;//设备标识

    private String pushIp;//推送服务地址

    /**
     * Kept as a String, not a number, so any parsing or range check is left to whoever reads it.
     */
    private String pushPort;//推送服务端口

    private User user;//用户信息
    /**
     * getDnsIp returns the same list object that setDnsIp stored, so later changes made through
     * either reference are seen by both.
     */
    private List<String> dnsIps;//动态dns
    /**
     * Stored as given, with 0 as the default; no limit is applied here.
     */
    private int pushRetryCount;

    /**
     * Null until setLocationInterval is called; the value is the location SDK's own update
     * interval mode.
     */
    private DIDILocationUpdateOption.IntervalMode locationInterval;//定位刷新频率

    public DIDILocationUpdateOption.IntervalMode getLocationInterval() {
        return locationInterval;
    }

    public void setLocationInterval(DIDILocationUpdateOption.IntervalMode intervalMode) {
        this.locationInterval = intervalMode;
    }

    public String getModelKey() {
        return modelKey;
    }

    public void setModelKey(String modelKey) {
        this.modelKey = modelKey;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }

    public String getPushPort() {
        return pushPort;
    }

    public void setPushPort(String pushPort) {
        this.pushPort = pushPort;
    }

    public void setPushIp(String pushIp) {
        this.pushIp = pushIp;
    }

    public String getPushIp() {
        return pushIp;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<String> getDnsIp() {
        return dnsIps;
    }

    public void setDnsIp(List<String> dnsIp) {
        this.dnsIps = dnsIp;
    }

    public int getPushRetryCount() {
        return pushRetryCount;
    }

    public void setPushRetryCount(int pushRetryCount) {
        this.pushRetryCount = pushRetryCount;
    }
}
