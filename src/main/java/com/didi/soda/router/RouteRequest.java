/*
 * Carries one navigation: the parsed Route, a parameter Bundle, the page class found in
 * PageRegistry, and an animation flag. Builder collects the URL, parameters and flags. build
 * parses the URL, fills in the router config's default paths and interceptors when the route has
 * none, copies query pairs into the bundle and resolves the page class. open either passes the
 * built request straight to PageRouter.open, when viaRouter is set, or posts the opening to the
 * main looper and returns an Event with result code -7 at once.
 */
package com.didi.soda.router;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 跳转请求体
 */
public class RouteRequest {

    /**
     * Null when neither the route path nor the trimmed URL is a PageRegistry key.
     */
    private Class<?> pageClass;

    /**
     * May be null when nothing was put and the URL had no query.
     */
    private Bundle params;

    private boolean animated = true;

    private boolean sendDirectly = false;

    private Route routeInfo;

    /**
     * Package-private, so requests are created only through Builder.build inside this package.
     */
    RouteRequest(Route route, Bundle params, Class<?> pageClass) {
        this.routeInfo = route;
        this.params = params;
        this.pageClass = pageClass;
    }

    Route getRouteInfo() {
        return routeInfo;
    }

    public String getUrl() {
        return routeInfo.getUrl();
    }

    public Bundle getParams() {
        return params;
    }

    public Class<?> getPageClass() {
        return pageClass;
    }

    boolean isAnimated() {
        return animated;
    }

    void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public static class Builder {

        /**
         * Stays null when setUrl is never called or is given only null or "".
         */
        private String url;

        private boolean animate = true;

        private boolean viaRouter;

        private Bundle params;

        private PageRouter router;

        Builder(PageRouter router) {
            this.router = router;
        }

        public Builder setUrl(String url) {
            // A null or empty url is ignored and the previous value is kept; whitespace alone
            // passes this check and is stored as "" after trim.
            if (!StringUtils.isNullOrEmpty(url)) {
                this.url = url.trim();
            }
            return this;
        }

        /**
         * The first call stores the caller's Bundle itself, so later put calls and putAll write
         * into that caller's object.
         */
        public Builder addParams(Bundle params) {
            if (this.params == null) {
                this.params = params;
            } else {
                this.params.putAll(params);
            }

            return this;
        }

        /**
         * Each put method creates the Bundle lazily on first use, and a repeated key overwrites
         * the earlier value.
         */
        public Builder putBundle(String key, Bundle value) {
            if (params == null) {
                params = new Bundle();
            }
            params.putBundle(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            if (params == null) {
                params = new Bundle();
            }
            params.putInt(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            if (params == null) {
                params = new Bundle();
            }
            params.putLong(key, value);
            return this;
        }

        public Builder putDouble(String key, double value) {
            if (params == null) {
                params = new Bundle();
            }
            params.putDouble(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            if (params == null) {
                params = new Bundle();
            }
            params.putBoolean(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            if (params == null) {
                params = new Bundle();
            }
            params.putString(key, value);
            return this;
        }

        public Builder putSerializable(String key, Serializable value) {
            if (params == null) {
                params = new Bundle();
            }
            params.putSerializable(key, value);
            return this;
        }

        public Builder putParcelable(String key, Parcelable value) {
            if (params == null) {
                params = new Bundle();
            }
            params.putParcelable(key, value);
            return this;
        }

        /**
         * Puts the value under its own type: String, Integer, Long, Double, Boolean, Bundle,
         * Parcelable or Serializable.
         */
        public Builder putExtra(String key, Object value) {
            // Checks run in order, so Bundle is tested before Parcelable, which Bundle implements,
            // and Parcelable before Serializable. For example, an Integer 5 goes to putInt, a
            // Float falls through to putSerializable, and null is stored as a null Serializable.
            if (params == null) {
                params = new Bundle();
            }
            if (value instanceof String) {
                params.putString(key, (String) value);
            } else if (value instanceof Integer) {
                params.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                params.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                params.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                params.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                params.putBundle(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                params.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable || value == null) {
                params.putSerializable(key, (Serializable) value);
            } else {
                // Reached only for values that are neither of the listed types nor Serializable.
                throw new IllegalArgumentException("Unsupported route parameter " + key);
            }
            return this;
        }

        /**
         * 是否需要走路由，否则需要走页面跳转
         */
        public Builder setViaRouter(boolean viaRouter) {
            this.viaRouter = viaRouter;
            return this;
        }

        public Builder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        RouteRequest build() {
            Route route = Route.parse(url);
            // 设置默认拦截器及解析器
            if (route.paths() == null) {
                // Defaults apply only when the parsed route holds null, so a route that carries
                // its own paths or interceptors keeps them.
                route.setPaths(router.config.getDefaultPaths());
            }
            if (route.interceptors() == null) {
                route.setInterceptors(router.config.getDefaultInterceptors());
            }

            // Query pairs are stored as strings after explicit params, so putInt("id", 5) followed
            // by a URL ending "?id=7" leaves id as the String "7".
            if (route.getQuery() != null) {
                if (params == null) {
                    params = new Bundle();
                }
                UrlUtils.parseQueryInto(route.getQuery(), params);
            }

            // Tries the parsed path first, then the whole URL with one leading and one trailing
            // slash removed.
            Class<?> pageClass = PageRegistry.findPage(route.getPath());
            if (pageClass == null) {
                pageClass = PageRegistry.findPage(UrlUtils.trimSlashes(route.getUrl()));
            }

            RouteRequest request = new RouteRequest(route, params, pageClass);
            request.sendDirectly = viaRouter;
            request.animated = animate;

            return request;
        }

        /**
         * With viaRouter, the router opens the request synchronously on the calling thread.
         * Otherwise open(null) builds again when the posted task runs, so the page opens later,
         * and the Event returned here wraps this first build with code -7 rather than the router's
         * result.
         */
        public Event open() {
            RouteRequest request = build();
            Event result;
            if (viaRouter) {
                result = router.open(request);
            } else {
                open(null);
                result = new Event(request);
                result.setResultCode(-7);
            }
            return result;
        }

        public void open(ItemListener listener) {
            openDelayed(listener, 0);
        }

        /**
         * The task is always posted to the main looper, even when this is called on the main
         * thread, so with delay 0 it still waits its turn in the queue.
         */
        public void openDelayed(final ItemListener listener, long delayMillis) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // build runs when the task fires, so it uses the builder's state at that
                    // moment, including changes made after this call.
                    Event2 result = router.open(build());
                    if (listener != null) {
                        listener.onAction(result);
                    }
                }
            }, delayMillis);
        }
    }

}
