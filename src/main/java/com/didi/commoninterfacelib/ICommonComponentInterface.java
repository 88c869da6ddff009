package com.didi.commoninterfacelib;

/**
 * Marker of the components the host provides through ServiceProviderManager.
 */
public interface ICommonComponentInterface {
}
