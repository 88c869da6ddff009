/*
 * Tracks live pages in a static map keyed by the scope context's page identification object joined
 * with a page type string. register() stores a page and hooks its destroy callback to drop the
 * entry. isPageActive() answers the query and also evicts any entry that is missing or inactive.
 * unregister() and clear() remove entries directly, and the map is shared by every caller.
 */
package com.didi.soda.customer.page;

import android.support.annotation.NonNull;

import com.didi.app.nova.skeleton.ILive;
import com.didi.app.nova.skeleton.IScopeLifecycle;
import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;

import java.util.HashMap;
import java.util.Map;

public class ScopePageRegistry {
    private static final Map<String, Page> pages = new HashMap<>();

    public ScopePageRegistry() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The key is plain string concatenation: id "A1" and type "Cart" give "A1Cart", and a null
     * identification object gives "null" plus the type.
     */
    private static String buildKey(@NonNull ScopeContext context, String pageType) {
        return context.getObject("ScopeContextPageIdentification") + pageType;
    }

    public static boolean isPageActive(ScopeContext context, String pageType) {
        String key = buildKey(context, pageType);
        Page page = pages.get(key);

        if (page != null && page.isActive()) {
            return true;
        }

        // Reached when the page is missing or inactive, so the stale entry is removed and later
        // lookups miss at once.
        pages.remove(key);
        return false;
    }


    public static void register(@NonNull ScopeContext context, String pageType, Page page) {
        final String key = buildKey(context, pageType);
        // Registering again under the same key replaces the earlier page.
        pages.put(key, page);

        page.addLifecycleCallback(new IScopeLifecycle() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onCreate(ILive page) {
            }

            @Override
            public void onStart(ILive page) {
            }

            @Override
            public void onResume(ILive page) {
            }

            @Override
            public void onPause(ILive page) {
            }

            @Override
            public void onStop(ILive page) {
            }

            @Override
            public void onDestroy(ILive page) {
                // Removes the key captured at registration, so the entry goes away when the page
                // is destroyed, whichever page is stored under that key at the time.
                removeKey(key);
            }
        });


    }

    public static void unregister(@NonNull ScopeContext context, String pageType) {
        String key = buildKey(context, pageType);
        removeKey(key);

    }

    private static void removeKey(@NonNull String key) {
        pages.remove(key);
    }

    public static void clear() {
        pages.clear();
    }
}
