/*
 * Chooses a navigation implementation from a static registry keyed by version and uses it to build
 * map views, map controllers, navigation controllers and route helpers. Each create method goes
 * through getProvider, which first loads a known implementation class by name, then looks up
 * NaviHelper.sNavVersion. If nothing is registered under that key, it falls back to another
 * registered provider and writes that provider's key into sNavVersion. When the registry is empty,
 * every create method returns null.
 */
package com.didi.navi.factory;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.map.route.NavMapController;
import com.didi.map.route.NavMapHandler;
import com.didi.navi.api.NaviController;
import com.didi.navi.api.NaviDataSource;
import com.didi.navi.state.NaviHelper;
import com.didi.navi.state.NaviStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/*
桥接工厂类
 */
public class NavigationManager {
    /**
     * Static, so all callers share it; the map holds at most one provider per version.
     */
    private static final Map<Integer, NavigationProvider> providers = new HashMap<>(2);

    public NavigationManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Registering a version that already exists replaces the earlier provider.
     */
    public static void registerProvider(int version, NavigationProvider factory) {
        providers.put(version, factory);
    }

    public static NavigationProvider getProvider() {
        // Runs on every call; once a class is initialized, repeated Class.forName calls for it do
        // not run its static initializer again.
        loadDefaultProvider();
        // Looked up under NaviHelper.sNavVersion as the version key.
        NavigationProvider factory = providers.get(NaviHelper.sNavVersion);
        if (factory == null) {
            Set<Map.Entry<Integer, NavigationProvider>> l = providers.entrySet();
            Iterator<Map.Entry<Integer, NavigationProvider>> iterator = l.iterator();
            if (l.size() == 0 || iterator == null) {
                return null;
            }
            // fall back to the first registered provider and remember its key
            Map.Entry<Integer, NavigationProvider> en = iterator.next();
            // The entry taken is the first in HashMap iteration order, which follows key hashes
            // rather than registration order. Storing its key makes later calls find it directly:
            // with only version 2 registered and sNavVersion at 1, sNavVersion becomes 2.
            NaviHelper.sNavVersion = en.getKey();
            factory = en.getValue();
        }

        return factory;
    }

    private static void loadDefaultProvider() {
        loadClass("com.didi.hawiinav.outer.navigation.NavigationWrapper_V2");
    }

    private static void loadClass(String className) {
        try {
            // Class.forName loads and initializes the class, running its static initializers. If
            // loading throws an Exception, it is printed and the lookup carries on with whatever
            // is already registered.
            Class.forName(className);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static NavMapHandler getMapView(Context context) {
        // Returns null when no provider is available; the other create methods below follow the
        // same pattern.
        NavigationProvider factory = getProvider();
        if (factory != null) {
            return factory.createMapView(context);
        }
        return null;
    }

    public static NavMapController getMapController(Context context) {
        NavigationProvider factory = getProvider();
        if (factory != null) {
            return factory.createMapController(context);
        }

        return null;
    }

    public static NaviController getNaviHelper(Context context) {
        NavigationProvider factory = getProvider();
        if (factory != null) {
            return factory.createNaviHelper(context);
        }

        return null;
    }

    public static NaviStatus getRouteHelper(NaviDataSource dataSource) {
        NavigationProvider factory = getProvider();
        if (factory != null) {
            return factory.createRouteHelper(dataSource);
        }

        return null;
    }
}
