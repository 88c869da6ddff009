/*
 * Builds the navigation delegate for a map by choosing an adapter class from the map's vendor,
 * loading it by name through reflection and invoking its public constructor. create passes the
 * context and map to the constructor. If any step throws, it logs the error and tries the empty
 * adapter once before giving up. createWithNoMapView chooses its class in a similar way but has no
 * retry of its own. Both methods return null for vendors they do not list, for a built object that
 * does not implement the delegate interface, and when every attempt fails.
 */
package com.didi.common.navigation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.MapUtils;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.internal.navi.INavigationDelegate;

import java.lang.reflect.InvocationTargetException;

public class NavigationDelegateFactory {
    public NavigationDelegateFactory() {
    }

    /**
     * map must be non-null, because its vendor is read before the try block and a null map throws
     * to the caller. Four vendor constants share one adapter, and unlisted vendors reach the null
     * return.
     */
    public static INavigationDelegate create(Context context, Map map) {
        MapVendor mapvendor = map.getMapVendor();

        try {
            switch (mapvendor) {
                case AMAP:
                case DIDI:
                case TENCENT:
                case DMAP_ONLY:
                    Log.e("Map", "passenger_5.2.12_bug_fix_flag");
                    // Needs a public (Context, Map) constructor, since getConstructor finds only
                    // public ones. An exception thrown inside that constructor arrives wrapped in
                    // InvocationTargetException, which the catch below also handles.
                    Object o = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation").getConstructor(Context.class, Map.class).newInstance(context, map);
                    // If the object is not a delegate, control breaks out to the null return
                    // without trying the empty adapter, because that retry runs only from the
                    // catch.
                    if (o instanceof INavigationDelegate) {
                        return (INavigationDelegate) o;
                    }
                    break;
                case GOOGLE:
                    Object o2 = Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation").getConstructor(Context.class, Map.class).newInstance(context, map);
                    if (o2 instanceof INavigationDelegate) {
                        return (INavigationDelegate) o2;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e("Map", "NavigationDelegateFactory.create() exception", e);

            // Fall back to a navigation that does nothing when the vendor adapter cannot be created
            try {
                Log.e("Map", "init empty navigation - 5.2.12added");
                // The empty adapter is built with the same (Context, Map) constructor signature.
                // If this also fails, the second catch only logs, and null is returned.
                Object o3 = Class.forName("com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation").getConstructor(Context.class, Map.class).newInstance(context, map);
                if (o3 instanceof INavigationDelegate) {
                    return (INavigationDelegate) o3;
                }
            } catch (Exception e2) {
                Log.e("Map", "NavigationDelegateFactory.create() exception2" + e2);
            }
        }

        return null;
    }

    /**
     * Builds clazz through its public (Context, Map) constructor and returns null for an object
     * that is not a delegate. Reflection failures are thrown to the caller, which here is
     * createWithNoMapView.
     */
    @Nullable
    private static INavigationDelegate instantiateAdapterWithMap(Context context, Map map, Class clazz) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Object object = clazz.getConstructor(new Class[]{Context.class, Map.class}).newInstance(new Object[]{context, map});
        return object instanceof INavigationDelegate ? (INavigationDelegate) object : null;
    }

    /**
     * Works like the method above but looks up a public constructor that takes only a Context, so
     * the map is never handed to the adapter.
     */
    @Nullable
    private static INavigationDelegate instantiateAdapter(Context context, Class clazz) throws NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Object object = clazz.getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context});
        return object instanceof INavigationDelegate ? (INavigationDelegate) object : null;
    }

    /**
     * Unlike create, the vendor list here leaves out one constant that create accepts, so that
     * vendor reaches the null return. Failures are logged with no retry on the empty adapter.
     */
    public static INavigationDelegate createWithNoMapView(Context context, Map map) {
        MapVendor mapVendor = map.getMapVendor();

        try {
            switch (mapVendor) {
                case DIDI:
                case TENCENT:
                case DMAP_ONLY:
                    // Builds this vendor group's adapter through its Context-only constructor. If
                    // the class has no such constructor, NoSuchMethodException is caught below and
                    // null is returned.
                    return instantiateAdapter(context, Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation"));

                case GOOGLE:
                    // Without Google Play services the empty adapter is used instead
                    Class clazz = MapUtils.isGooglePlayServicesAvailable(context, MapVendor.GOOGLE) != 0
                            ? Class.forName("com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation")
                            : Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleNavigation");

                    return instantiateAdapterWithMap(context, map, clazz);

                default:
                    break;
            }

        } catch (Exception e) {
            Log.e("Map", "NavigationDelegateFactory.createWithNoMapView() exception", e);
        }

        return null;
    }

}
