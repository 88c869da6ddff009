/*
 * Mutable holder for the values LoginFacade.init reads: an origin id, a role, a source, and
 * listeners for web views, dev mode, location country, trace logging and locale code. Each setter
 * returns this, so settings chain in one expression. A value left unset stays null, or 0 for role
 * and source, and init passes it on unchanged.
 */
package com.didi.one.login;

import com.didi.hotpatch.Hack;
import com.didi.one.login.globalization.LocCountryListener;
import com.didi.one.login.globalization.LocaleCodeListener;
import com.didi.one.login.net.DevModeListener;
import com.didi.one.login.utils.TraceUtil;
import com.didi.one.login.webview.WebViewListener;

public class LoginInitParam {
    private String originId;
    /**
     * role and source default to 0 when never set, and init copies them into LoginStore as they
     * are.
     */
    private int role;
    private int source;
    private WebViewListener webViewListener;
    private DevModeListener devModeListener;
    private LocCountryListener locCountryListener;
    private TraceUtil.TraceLogListener traceLogListener;
    private LocaleCodeListener localeCodeListener;

    public LoginInitParam() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public LoginInitParam setOriginId(String originId) {
        // Setters do no checks; calling one again replaces the earlier value, including with null.
        this.originId = originId;
        return this;
    }

    public LoginInitParam setRole(int role) {
        this.role = role;
        return this;
    }

    public LoginInitParam setSource(int source) {
        this.source = source;
        return this;
    }

    public LoginInitParam setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
        return this;
    }

    public LoginInitParam setDevModeListener(DevModeListener devModeListener) {
        this.devModeListener = devModeListener;
        return this;
    }

    public LoginInitParam setLocCountryListener(LocCountryListener locCountryListener) {
        this.locCountryListener = locCountryListener;
        return this;
    }

    public LoginInitParam setTraceLogListener(TraceUtil.TraceLogListener traceLogListener) {
        this.traceLogListener = traceLogListener;
        return this;
    }

    public LoginInitParam setLocaleCodeListener(LocaleCodeListener localeCodeListener) {
        this.localeCodeListener = localeCodeListener;
        return this;
    }

    public String getOriginId() {
        return originId;
    }

    public int getRole() {
        return role;
    }

    public int getSource() {
        return source;
    }

    public WebViewListener getWebViewListener() {
        return webViewListener;
    }

    public DevModeListener getDevModeListener() {
        return devModeListener;
    }

    public LocCountryListener getLocCountryListener() {
        return locCountryListener;
    }

    public TraceUtil.TraceLogListener getTraceLogListener() {
        return traceLogListener;
    }

    public LocaleCodeListener getLocaleCodeListener() {
        return localeCodeListener;
    }
}
