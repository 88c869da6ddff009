package com.didi.push;

public interface IPushId {
    /**
     * Receives the stored Getui client id and Xiaomi id; either may not have been saved yet.
     */
    void getId(String geTuiId, String miId);
}
