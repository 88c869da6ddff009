package com.didi.onehybrid;

import android.app.Application;

import com.didi.onehybrid.jsbridge.WebViewJavascriptBridge;

/**
 * Stand-in for the hybrid engine's entry: keeps the start settings and exports modules to the
 * bridge.
 */
public final class FusionEngine {

    private static Application application;
    private static FusionInitConfig config;

    private FusionEngine() {
    }

    public static void init(Application app, FusionInitConfig initConfig) {
        application = app;
        config = initConfig;
    }

    public static void export(String name, Class<? extends BaseHybridModule> module) {
        WebViewJavascriptBridge.export(name, module);
    }

    public static Application getApplication() {
        return application;
    }

    public static FusionInitConfig getConfig() {
        return config;
    }
}
