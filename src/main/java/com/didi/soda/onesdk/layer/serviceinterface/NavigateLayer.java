/*
 * Layer service for navigating to a URL with animated and tilOpen flags, where context and URL may
 * be null.
 */
package com.didi.soda.onesdk.layer.serviceinterface;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

public interface NavigateLayer extends LayerService {

    void navigate(@Nullable Context context, @Nullable String url,
                  boolean animated, boolean tilOpen);

    void navigateWithParams(@Nullable Context context, @Nullable String url,
                            boolean animated, boolean tilOpen, Map<String, Object> params);

    /**
     * Takes the same arguments as navigateWithParams plus a Bundle.
     */
    void navigateWithBundle(@Nullable Context context, @Nullable String url,
                            boolean animated, boolean tilOpen, Map<String, Object> params,
                            Bundle bundle);
}
