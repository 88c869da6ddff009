/*
 * Declares the two init entry points for an Appflyer component, one with a channel argument and
 * one without.
 */
package com.didi.commoninterfacelib;

import android.app.Application;
import android.support.annotation.Keep;

@Keep
public interface IAppflyer extends ICommonComponentInterface {
    void init(Application application, String devKey);

    void init(Application application, String devKey, String channel);
}
