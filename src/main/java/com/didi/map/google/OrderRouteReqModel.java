package com.didi.map.google;

/** An order route request message (driver or passenger), sent as its encoded bytes. */
public interface OrderRouteReqModel {
    byte[] toByteArray();
}
