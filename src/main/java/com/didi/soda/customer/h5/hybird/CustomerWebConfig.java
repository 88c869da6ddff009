/*
 * Supplies the app-specific settings the web business agent asks for: an app name that differs
 * when the embedded context is enabled, plus the whitelist and intercept blocklist, both read from
 * WebWhitelistConfig.
 */
package com.didi.soda.customer.h5.hybird;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.WebBusinessAgent;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.util.WebWhitelistConfig;

import java.util.List;

public class CustomerWebConfig extends WebBusinessAgent {

    public CustomerWebConfig(Context context) {
        super(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * [必选配置] app的名字
     */
    @Override
    public String getAppName() {
        if (AppContextHolder.isEnabled()) {
            return "Soda.EmbedCustomer";
        }
        return "Soda.Customer";
    }

    @Override
    public List<String> getWhiteList() {
        List<String> whitelist = WebWhitelistConfig.getWhitelist();
        // A null or empty configured list falls back to the base class's whitelist rather than
        // returning nothing.
        if (whitelist == null || whitelist.isEmpty()) {
            return super.getWhiteList();
        }
        return whitelist;
    }

    @Override
    public List<String> getInterceptBlocklist() {
        return WebWhitelistConfig.getInterceptBlocklist();
    }
}
