package com.didi.common.navigation.internal.navi;

/** A map vendor's same-route proxy, loaded by name by SctxDelegateFactory. */
public interface ISameRouteProxyDelegate {
}
