/*
 * Holds the output switches, log directory, phone number and trip id that the factory and
 * DualLogger read when naming and writing log files. Instances come only from the two static
 * factories; directory and phone number are set afterwards.
 */
package com.selvatra.sofalogger;

import android.text.TextUtils;

import java.io.File;

class LoggerConfig2 {

    /**
     * Fallbacks returned by the getters when the stored value is null or empty.
     */
    private final String defaultTripId = "XXXXXXXXXXX";
    private final String defaultPhoneNum = "11000000000";

    private boolean logbackEnabled;
    private boolean didiRuleEnabled;
    private boolean androidEnabled;
    private boolean fileEnabled;

    private File logDir;

    private String phoneNum;

    private String tripId;

    /**
     * Private so that flag combinations come only from the factories below; both pass a null trip
     * id.
     */
    private LoggerConfig2(boolean androidEnabled, boolean fileEnabled, boolean logback, boolean didiRule, String tripId) {
        logbackEnabled = logback;
        didiRuleEnabled = didiRule;
        this.androidEnabled = androidEnabled;
        this.fileEnabled = fileEnabled;
        this.tripId = tripId;
    }

    public static LoggerConfig2 createWithFlags(boolean androidEnabled, boolean fileEnabled, boolean logback, boolean didiRule) {
        return new LoggerConfig2(androidEnabled, fileEnabled, logback, didiRule, null);
    }

    /**
     * Android on, logback and didiRule off; only the file flag is chosen.
     */
    public static LoggerConfig2 createDefault(boolean fileEnabled) {
        return new LoggerConfig2(true, fileEnabled, false, false, null);
    }

    public boolean isLogback() {
        return logbackEnabled;
    }

    public boolean isDiDiRule() {
        return didiRuleEnabled;
    }

    public boolean isAndroidEnabled() {
        return androidEnabled;
    }

    public boolean isFileEnabled() {
        return fileEnabled;
    }

    void setLogDir(File dir) {
        this.logDir = dir;
    }

    public File getLogDir() {
        return logDir;
    }

    void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so either yields the default.
     */
    public String getPhoneNum() {
        return TextUtils.isEmpty(phoneNum) ? defaultPhoneNum : phoneNum;
    }

    @Deprecated
    public String getTripId() {
        return TextUtils.isEmpty(tripId) ? defaultTripId : tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

}
