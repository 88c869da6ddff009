package com.didi.nova.assembly.web;

import android.content.Context;

import com.didi.onehybrid.BusinessAgent;

import java.util.List;

/**
 * The app's side of the web container: its name, the hosts its pages may load with the bridge and
 * the hosts whose requests are blocked.
 */
public abstract class WebBusinessAgent extends BusinessAgent {

    public WebBusinessAgent(Context context) {
        super(context);
    }

    /**
     * Hosts (and their subdomains) whose requests a web page never loads; null blocks none.
     */
    public List<String> getInterceptBlocklist() {
        return null;
    }
}
