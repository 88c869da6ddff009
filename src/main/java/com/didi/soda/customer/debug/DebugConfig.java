package com.didi.soda.customer.debug;

import android.content.Context;

import com.didi.app.nova.foundation.net.SFRpcResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug settings. Nothing here applies unless {@link #enabled} is set; then the base URL and
 * push host overrides replace the built-in hosts (ServerUrls), and in debug mode a result
 * registered with setMockResult answers the RPC method of that name (CustomerRpcFactory).
 */
public class DebugConfig {

    public static boolean enabled = false;
    public static boolean debugEnabled = false;

    private static boolean debugMode;
    private static boolean mockLocation;
    private static String environment = "release";
    private static String overrideBaseUrl;
    private static String overridePushHost;
    private static final Map<String, SFRpcResult> mockResults = new HashMap<>();

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        DebugConfig.debugMode = debugMode;
    }

    public static boolean isMockLocation() {
        return enabled && mockLocation;
    }

    public static void setMockLocation(boolean mockLocation) {
        DebugConfig.mockLocation = mockLocation;
    }

    public static String getEnvironment() {
        return environment;
    }

    public static void setEnvironment(String environment) {
        DebugConfig.environment = environment;
    }

    public static String getOverrideBaseUrl() {
        return overrideBaseUrl;
    }

    public static void setOverrideBaseUrl(String baseUrl) {
        overrideBaseUrl = baseUrl;
    }

    public static String getOverridePushHost() {
        return overridePushHost;
    }

    public static void setOverridePushHost(String pushHost) {
        overridePushHost = pushHost;
    }

    public static SFRpcResult getMockResult(String methodName, Object[] args) {
        synchronized (mockResults) {
            return mockResults.get(methodName);
        }
    }

    public static void setMockResult(String methodName, SFRpcResult result) {
        synchronized (mockResults) {
            if (result == null) {
                mockResults.remove(methodName);
            } else {
                mockResults.put(methodName, result);
            }
        }
    }

    /** The main page started; this build has no debug panel to show. */
    public static void onPageStart(Context context) {
    }

    /** The main page is gone; this build has no debug panel to hide. */
    public static void onPageDestroy(Object page) {
    }
}
