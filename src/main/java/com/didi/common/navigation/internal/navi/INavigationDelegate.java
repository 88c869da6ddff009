package com.didi.common.navigation.internal.navi;

/** A map vendor's navigation adapter, loaded by name by NavigationDelegateFactory. */
public interface INavigationDelegate {
}
