package com.didi.sdk.map.mapbusiness.reverselocation.net;

/**
 * A handle on one reverse-geocoding call: the service it went through and the call itself.
 */
public class ReverseRequest {

    private final RpcServiceReverse service;
    private final Object job;

    public ReverseRequest(RpcServiceReverse service, Object job) {
        this.service = service;
        this.job = job;
    }
}
