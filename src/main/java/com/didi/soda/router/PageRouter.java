package com.didi.soda.router;

import android.support.annotation.Nullable;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.PageFactory;
import com.didi.app.nova.skeleton.PageInstrument;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens pages by route id or URL: the page class comes from PageRegistry, the guards from the
 * class's @Route, and the top page of the live pages' instrument pushes it.
 */
public class PageRouter {

    private static final PageRouter INSTANCE = new PageRouter();

    private static final Map<String, WeakReference<Page>> PAGES = new HashMap<>();
    private static final Map<String, RouteCallback> CALLBACKS = new HashMap<>();

    final Config config = new Config();

    private PageRouter() {
    }

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a request for the route id or URL.
     */
    public RouteRequest.Builder path(String path) {
        return new RouteRequest.Builder(this).setUrl(path);
    }

    /**
     * Records a live page under its route id; the router finds the current navigator through the
     * pages recorded.
     */
    public static void register(String path, Page page) {
        PAGES.put(path, new WeakReference<>(page));
    }

    public static void registerRoute(String path, Page page) {
        register(path, page);
    }

    public static void registerAlias(String alias, Page page) {
        register(alias, page);
    }

    /**
     * The callback gets the Event of every request opened for this URL.
     */
    public static void registerCallback(String url, RouteCallback callback) {
        CALLBACKS.put(url, callback);
    }

    Event2 open(RouteRequest request) {
        request = applyInterceptors(request);
        Event2 event = new Event2(request);
        Class<?> pageClass = request.getPageClass();
        if (pageClass == null || !Page.class.isAssignableFrom(pageClass)) {
            event.setResultCode(Event.RESULT_NOT_FOUND);
        } else if (isBlocked(pageClass, request, event)) {
            event.setResultCode(Event.RESULT_BLOCKED);
        } else {
            Page top = currentTopPage();
            if (top == null) {
                event.setResultCode(Event.RESULT_NO_NAVIGATOR);
            } else if (top instanceof Navigator) {
                ((Navigator) top).openRoute(request, event);
            } else {
                try {
                    top.getInstrument().push(newPage(request));
                } catch (RuntimeException e) {
                    event.setResultCode(Event.RESULT_ERROR);
                }
            }
        }
        RouteCallback callback = CALLBACKS.get(request.getUrl());
        if (callback != null) {
            callback.onResult(event);
        }
        return event;
    }

    /**
     * A new instance of the request's page, holding the request's parameters.
     */
    public static Page newPage(RouteRequest request) {
        return PageFactory.newInstance((Class<? extends Page>) request.getPageClass(), request.getParams());
    }

    private RouteRequest applyInterceptors(RouteRequest request) {
        Route route = request.getRouteInfo();
        if (route.interceptors() == null) {
            return request;
        }
        Route result = route;
        for (RequestInterceptor interceptor : route.interceptors()) {
            Route next = interceptor.intercept(result);
            if (next != null) {
                result = next;
            }
        }
        if (result == route) {
            return request;
        }
        Class<?> pageClass = PageRegistry.findPage(result.getPath());
        return new RouteRequest(result, request.getParams(), pageClass != null ? pageClass : request.getPageClass());
    }

    /**
     * A guard that returns true stops the request.
     */
    private boolean isBlocked(Class<?> pageClass, RouteRequest request, Event2 event) {
        com.didi.soda.router2.Route route = pageClass.getAnnotation(com.didi.soda.router2.Route.class);
        if (route == null) {
            return false;
        }
        for (Class<? extends RouteGuard> guardClass : route.interceptors()) {
            try {
                if (guardClass.newInstance().intercept(request, event)) {
                    return true;
                }
            } catch (InstantiationException | IllegalAccessException e) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    private Page currentTopPage() {
        for (WeakReference<Page> ref : new ArrayList<>(PAGES.values())) {
            Page page = ref.get();
            if (page != null && !page.isDestroyed() && page.getInstrument() != null) {
                PageInstrument instrument = page.getInstrument();
                if (instrument.getTopPage() != null) {
                    return instrument.getTopPage();
                }
            }
        }
        return null;
    }

    /**
     * Defaults of every request: the base paths a route id may sit under, and the request
     * interceptors (none).
     */
    static class Config {

        private final List<String> defaultPaths = Collections.singletonList("sodacustomer://soda/");

        List<String> getDefaultPaths() {
            return defaultPaths;
        }

        List<RequestInterceptor> getDefaultInterceptors() {
            return new ArrayList<>();
        }
    }
}
