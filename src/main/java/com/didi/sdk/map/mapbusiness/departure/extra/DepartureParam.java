package com.didi.sdk.map.mapbusiness.departure.extra;

import android.content.Context;

import com.didi.common.map.Map;

/**
 * What a departure controller works with: the map the pin stands on, the business line and the
 * caller's support callback.
 */
public class DepartureParam {

    public Context context;
    public int bizId;
    public ISupportCallback listener;
    private Map map;

    public DepartureParam(Context context, Map map, int bizId) {
        this.context = context;
        this.map = map;
        this.bizId = bizId;
    }

    public Context getContext() {
        return context;
    }

    public Map getMap() {
        return map;
    }
}
