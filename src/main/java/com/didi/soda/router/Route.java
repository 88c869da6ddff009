package com.didi.soda.router;

import java.util.List;

/**
 * A parsed route URL: a bare page id ("goodsDetailPage") or a URL under one of the base paths
 * ("sodacustomer://soda/goodsDetailPage?itemid=1"), with its query.
 */
public class Route {

    private final String url;
    private final String query;
    private List<String> paths;
    private List<RequestInterceptor> interceptors;

    private Route(String url) {
        this.url = url;
        this.query = UrlUtils.extractQuery(url);
    }

    public static Route parse(String url) {
        return new Route(url == null ? "" : url);
    }

    public String getUrl() {
        return url;
    }

    public String getQuery() {
        return query;
    }

    /**
     * The URL without query, with the longest matching base path and the slashes around it taken
     * off.
     */
    public String getPath() {
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        String base = null;
        if (paths != null) {
            for (String p : paths) {
                if (path.startsWith(p) && (base == null || p.length() > base.length())) {
                    base = p;
                }
            }
        }
        if (base != null) {
            path = path.substring(base.length());
        }
        return path.isEmpty() ? path : UrlUtils.trimSlashes(path);
    }

    public List<String> paths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public List<RequestInterceptor> interceptors() {
        return interceptors;
    }

    public void setInterceptors(List<RequestInterceptor> interceptors) {
        this.interceptors = interceptors;
    }
}
