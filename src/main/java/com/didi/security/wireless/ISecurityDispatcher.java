package com.didi.security.wireless;

/**
 * The host's side of the security reports: it sends the bytes and supplies location and ids.
 */
public interface ISecurityDispatcher {

    boolean sendMsg(int type, byte[] data);

    double getLng();

    double getLat();

    String getA3();

    String getSuuid();
}
