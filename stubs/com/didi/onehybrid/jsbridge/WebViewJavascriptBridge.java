package com.didi.onehybrid.jsbridge;

import com.didi.onehybrid.BaseHybridModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hybrid engine's bridge registry: module classes exported under a JS name.
 * Every FusionWebView made afterwards gets an instance of each, bound to its container.
 */
public final class WebViewJavascriptBridge {

    private static final Map<String, Class<? extends BaseHybridModule>> MODULES = new HashMap<>();

    private WebViewJavascriptBridge() {
    }

    public static synchronized void export(String name, Class<? extends BaseHybridModule> module) {
        MODULES.put(name, module);
    }

    public static synchronized Map<String, Class<? extends BaseHybridModule>> getExportModules() {
        return new HashMap<>(MODULES);
    }
}
