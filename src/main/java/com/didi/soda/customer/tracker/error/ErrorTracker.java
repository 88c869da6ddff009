/*
 * Builds a single error record and passes it to a reporter shared across the whole process.
 * Callers start with builder(name), which rejects an empty name. They then set the module, type,
 * level and message, each of which is also copied into params under the ErrorKeys names, add any
 * extra params, and finish with build() and report(). The reporter lives in a static field set by
 * setHandler; until it is set, report() does nothing. Two static helpers turn an exception into
 * text suitable for the message or type.
 */
package com.didi.soda.customer.tracker.error;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorTracker {
    private static final String TAG = "ErrorTracker";

    public String errorName;
    public String module;
    public String errorType;
    public String errorLevel;
    public String errorMsg;
    public Map<String, Object> params;

    /**
     * Shared by every tracker instance; it stays null until setHandler is called.
     */
    private static ErrorReporter handler;

    private ErrorTracker(@NonNull String errorName) {
        this.errorName = errorName;
        this.params = new HashMap<>();
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    @MainThread
    public void report() {
        // With no handler set, the record is dropped without any error.
        if (handler != null) {
            handler.report(module, errorName, errorType, errorLevel, errorMsg, params);
        }
    }

    public static Builder builder(@NonNull String errorName) {
        return new Builder(errorName);
    }

    public static void setHandler(ErrorReporter errorReporter) {
        handler = errorReporter;
    }

    /**
     * Joins e.toString() and each of e's own stack frames onto one line, each followed by a space.
     * Frames of any cause are not included, and null gives an empty string.
     */
    public static String stackTraceString(@Nullable final Exception e) {
        if (e == null) {
            return "";
        }
        StackTraceElement[] traces = e.getStackTrace();
        StringBuffer sb = new StringBuffer();
        sb.append(e.toString() + " ");
        for (int i = 0; i < traces.length; i++) {
            sb.append(traces[i].toString() + " ");
        }
        return sb.toString();
    }

    public static String causeName(@Nullable final Exception e) {
        // Prefers the simple class name of the cause. For example, a RuntimeException wrapping an
        // IOException gives IOException, one without a cause gives RuntimeException, and null
        // gives an empty string.
        return e == null ? "" : e.getCause() == null ? e.getClass().getSimpleName() : e.getCause().getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return "ErrorTracker{" +
                "map=" + params +
                ", errorName='" + errorName + '\'' +
                '}';
    }

    public static class Builder {
        private ErrorTracker tracker;

        private Builder(@NonNull String errorName) {
            // TextUtils.isEmpty treats null and an empty string alike, so both throw here before
            // any tracker is created.
            if (TextUtils.isEmpty(errorName)) {
                throw new IllegalStateException("errorName must have value");
            }
            tracker = new ErrorTracker(errorName);
        }

        public Builder addParam(@NonNull String key, @NonNull Object value) {
            tracker.addParam(key, value);
            return this;
        }

        public Builder setModule(@NonNull String module) {
            tracker.module = module;
            // Each setter stores its value both in a field that report() passes as its own
            // argument and in params, so a reporter receives it twice.
            addParam(TrackerKeys.ErrorKeys.moduleName, module);
            return this;
        }

        public Builder setErrorType(@NonNull String errorType) {
            tracker.errorType = errorType;
            addParam(TrackerKeys.ErrorKeys.errorType, errorType);
            return this;
        }

        public Builder setErrorLevel(@NonNull String errorLevel) {
            tracker.errorLevel = errorLevel;
            addParam(TrackerKeys.ErrorKeys.errorLevel, errorLevel);
            return this;
        }

        public Builder setErrorMsg(@NonNull String errorMsg) {
            tracker.errorMsg = errorMsg;
            addParam(TrackerKeys.ErrorKeys.errorMsg, errorMsg);
            return this;
        }

        /**
         * should be put in MAIN thread
         */
        @MainThread
        public ErrorTracker build() {
            // Returns the same instance on every call, so any Builder calls made afterwards still
            // change a tracker that has already been built.
            return tracker;
        }
    }
}
