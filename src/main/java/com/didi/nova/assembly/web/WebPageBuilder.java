/*
 * Fluent builder that fills a fresh WebConfig and then creates a WebPage, attaching it to a
 * navigation host. Each factory sets exactly one host: createForInstrument a PageInstrument, which
 * gets the page as its root, and createForPage a Page, which gets the new page pushed on top of
 * it. Setters only change the config, so they must run before build.
 */
package com.didi.nova.assembly.web;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageInstrument;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.config.WebConfig;
import com.didi.nova.assembly.web.page.WebPage;

import java.util.HashMap;

public class WebPageBuilder {

    private PageInstrument pageInstrument;

    private Page page;

    private WebConfig config;

    private WebPageBuilder() {
        config = new WebConfig();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static WebPageBuilder createForPage(Page page) {
        WebPageBuilder builder = new WebPageBuilder();
        builder.page = page;
        return builder;
    }

    public static WebPageBuilder createForInstrument(PageInstrument pageInstrument) {
        WebPageBuilder builder = new WebPageBuilder();
        builder.pageInstrument = pageInstrument;
        return builder;
    }

    public WebPageBuilder setUrl(String url) {
        this.config.url = url;
        return this;
    }

    public WebPageBuilder setTitle(String title) {
        this.config.title = title;
        return this;
    }

    public WebPageBuilder setRefreshable(boolean isRefresh) {
        this.config.refreshable = isRefresh;
        return this;
    }

    public WebPageBuilder setShowTitleBar(boolean showTitleBar) {
        this.config.showTitleBar = showTitleBar;
        return this;
    }


    @Deprecated
    public WebPageBuilder setParams(HashMap params) {
        // The map is stored untyped as given, with no check on its contents.
        this.config.params = params;
        return this;
    }


    public WebPage build() {
        WebPage webPage = new WebPage(config);
        // For an instrument that already has a root page, nothing is attached, because page is
        // null on builders from createForInstrument; the WebPage is still returned, unattached, to
        // the caller.
        if (pageInstrument != null && !pageInstrument.hasRootPage()) {
            pageInstrument.setRootPage(webPage);
        } else if (page != null) {
            page.push(webPage);
        }
        return webPage;
    }

}
