package com.didi.onehybrid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the hybrid engine's business agent: the host app's name and the hosts its pages
 * may load with the bridge.
 */
public abstract class BusinessAgent {

    private final Context context;

    public BusinessAgent(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getAppName();

    public List<String> getWhiteList() {
        return new ArrayList<>();
    }
}
