/*
 * Stand-in for the Apollo toggle SDK (com.didichuxing.apollo.sdk, outside code). The toggles come from a local
 * setting: the JSON file named by the system property "apollo.toggles", in the form
 *   {"toggles": [{"name": "a_toggle", "allow": 1, "log_rate": 0,
 *                 "experiment": {"name": "test_key", "params": {"key": "value"}}}]}
 * A toggle the file doesn't name is off and its experiment has no params. The file is read again when it
 * changes, and the state-change listeners are told.
 */
package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.log.LogUtils;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Apollo {

    public static final String TOGGLES_PROPERTY = "apollo.toggles";

    private static final CopyOnWriteArrayList<OnToggleStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static Map<String, JSONObject> toggles = new HashMap<>();
    private static String loadedPath;
    private static long loadedStamp;

    public static IToggle getToggle(String name) {
        return new Toggle(name, getJsonToggle(name));
    }

    /** The flag asks the SDK to log the lookup; lookups aren't logged here. */
    public static IToggle getToggle(String name, boolean log) {
        return getToggle(name);
    }

    /** The toggle as the setting holds it, or null when it names no such toggle. */
    public static JSONObject getJsonToggle(String name) {
        boolean changed;
        JSONObject json;
        synchronized (Apollo.class) {
            changed = reload();
            json = toggles.get(name);
        }
        if (changed) {
            for (OnToggleStateChangeListener listener : listeners) {
                listener.onStateChanged();
            }
        }
        return json;
    }

    public static void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeToggleStateChangeListener(OnToggleStateChangeListener listener) {
        listeners.remove(listener);
    }

    private static boolean reload() {
        String path = System.getProperty(TOGGLES_PROPERTY);
        long stamp = path == null ? 0 : new File(path).lastModified();
        // The file is read again only when the property names another path or the file's
        // modification time changes; with the property unset after a load, the toggles are cleared
        // once and then kept empty.
        if (path == null ? loadedPath == null : path.equals(loadedPath) && stamp == loadedStamp) {
            return false;
        }
        Map<String, JSONObject> read = new HashMap<>();
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                JSONArray list = new JSONObject(bytes.toString("UTF-8")).optJSONArray("toggles");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject toggle = list.getJSONObject(i);
                    read.put(toggle.getString("name"), toggle);
                }
            } catch (Exception e) {
                LogUtils.e("toggles not read from " + path + ": " + e);
            }
        }
        toggles = read;
        loadedPath = path;
        loadedStamp = stamp;
        return true;
    }

    private static class Toggle implements IToggle {
        private final String name;
        private final JSONObject json;

        Toggle(String name, JSONObject json) {
            this.name = name;
            this.json = json;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean allow() {
            return json != null && json.optInt("allow", json.optBoolean("allow") ? 1 : 0) == 1;
        }

        @Override
        public IExperiment getExperiment() {
            return new Experiment(json == null ? null : json.optJSONObject("experiment"));
        }

        @Override
        public Integer getLogRate() {
            return json == null ? 0 : json.optInt("log_rate");
        }
    }

    private static class Experiment implements IExperiment {
        private final JSONObject json;

        Experiment(JSONObject json) {
            this.json = json;
        }

        @Override
        public String getTestKey() {
            return json == null ? "" : json.optString("name");
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getParam(String key, T defaultValue) {
            JSONObject params = json == null ? null : json.optJSONObject("params");
            if (params == null || !params.has(key)) {
                return defaultValue;
            }
            Object value;
            if (defaultValue instanceof Integer) {
                value = params.optInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = params.optLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = (float) params.optDouble(key, (Float) defaultValue);
            } else if (defaultValue instanceof Double) {
                value = params.optDouble(key, (Double) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                value = params.optBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof String) {
                value = params.optString(key, (String) defaultValue);
            } else {
                value = params.opt(key);
            }
            return (T) value;
        }
    }
}
