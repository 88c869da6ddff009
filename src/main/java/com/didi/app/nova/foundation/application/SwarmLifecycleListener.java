/*
 * SPI contract through which a business module supplies its Business settings before Swarm loads.
 */
package com.didi.app.nova.foundation.application;

import android.content.Context;

import com.didi.app.nova.foundation.Business;

public interface SwarmLifecycleListener {
    Business beforeLoader(Context context);
    void afterLoader();
}
