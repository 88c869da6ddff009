/*
 * Chainable wrapper that writes key-value pairs into the Bundle passed in and returns that same
 * Bundle from build, filling it in place.
 */
package com.didi.app.nova.support.util;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Fills a Bundle in a chain.
 */
public class BundleBuilder {

    private final Bundle bundle;

    /**
     * The bundle is held, not copied, so writes also show through any other reference to it.
     */
    public BundleBuilder(Bundle bundle) {
        this.bundle = bundle;
    }

    public BundleBuilder putInt(String key, int value) {
        // A repeated key overwrites the earlier value, as Bundle does.
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putCharSequence(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putSerializable(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
