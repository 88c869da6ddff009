/*
 * Carries one report's role, event type, data and two flags into SecurityController.report.
 * finalData starts null, is filled by deliverReport, and is reused by every retry of the same
 * message.
 */
package com.didi.security.wireless;

public class SecurityMessage {
    public int role;
    public String eventType = null;
    public String eventData = null;
    public boolean auto = true;
    public boolean fullDataSet = true;

    public byte[] finalData = null;

    public SecurityMessage(int role, String type, String data, boolean auto, boolean fullDataSet) {
        this.role = role;
        this.eventType = type;
        this.eventData = data;
        this.auto = auto;
        this.fullDataSet = fullDataSet;
    }

    public static SecurityMessage obtain(int role, String type, String data, boolean auto, boolean fullDataSet) {
        return new SecurityMessage(role, type, data, auto, fullDataSet);
    }
}
