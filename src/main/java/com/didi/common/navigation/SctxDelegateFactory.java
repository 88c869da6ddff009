/*
 * Three static create overloads build shared-route delegates for a map by choosing an adapter
 * class name from the map's vendor and instantiating it through reflection. The first builds a
 * passenger delegate from context, map and language. The second builds a driver delegate from
 * context and map, and the third builds a same-route proxy with no constructor arguments. Each
 * overload starts with a null result and sets it only when the new object implements the expected
 * interface. Any Exception is logged by its toString and leaves null, and vendors missing from a
 * switch also give null.
 */
package com.didi.common.navigation;

import android.content.Context;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.internal.navi.ISameRouteProxyDelegate;
import com.didi.common.navigation.internal.sctx.ISctxDriverDelegate;
import com.didi.common.navigation.internal.sctx.ISctxPassengerDelegate;

public class SctxDelegateFactory {
    public SctxDelegateFactory() {
    }

    /**
     * The language string goes straight to the adapter constructor along with context and map.
     * Three vendor constants share one adapter and one has its own. A null map throws from
     * getMapVendor before the try, so callers see the NullPointerException.
     */
    public static ISctxPassengerDelegate create(Context context, Map map, String language) {
        MapVendor mapvendor = map.getMapVendor();
        ISctxPassengerDelegate sctxDelegate = null;

        try {
            switch (mapvendor) {
                case AMAP:
                case DIDI:
                case TENCENT:
                    Object didiPassenger = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiSctxPassenger")
                            .getConstructor(Context.class, Map.class, String.class)
                            .newInstance(context, map, language);
                    // The instanceof check guards the cast. A loaded class that does not implement
                    // the interface leaves the result null instead of throwing ClassCastException.
                    if (didiPassenger instanceof ISctxPassengerDelegate) {
                        sctxDelegate = (ISctxPassengerDelegate) didiPassenger;
                    }
                    break;
                case GOOGLE:
                    Object googlePassenger = Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleSctxPassenger")
                            .getConstructor(Context.class, Map.class, String.class)
                            .newInstance(context, map, language);
                    if (googlePassenger instanceof ISctxPassengerDelegate) {
                        sctxDelegate = (ISctxPassengerDelegate) googlePassenger;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // All reflective failures end here, such as a missing class, a missing public
            // constructor, or an exception thrown by the constructor and wrapped in
            // InvocationTargetException. The method then returns the null it started with.
            Log.e("Map", e.toString());
        }

        return sctxDelegate;
    }

    /**
     * Called with just context and map, this overload gives each of its three listed vendors its
     * own driver adapter. Every other vendor gets null, including one that the passenger overload
     * accepts.
     */
    public static ISctxDriverDelegate create(Context paramContext, Map paramMap) {
        MapVendor mapVendor = paramMap.getMapVendor();
        ISctxDriverDelegate driverDelegate = null;
        try {
            switch (mapVendor) {
                case DIDI:
                    Object didiDriver = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiSctxDriver")
                            .getConstructor(Context.class, Map.class)
                            .newInstance(paramContext, paramMap);
                    if (didiDriver instanceof ISctxDriverDelegate) {
                        driverDelegate = (ISctxDriverDelegate) didiDriver;
                    }
                    break;
                case GOOGLE:
                    Object googleDriver = Class.forName("com.didi.common.navigation.adapter.googleadapter.GoogleSctxDriver")
                            .getConstructor(Context.class, Map.class)
                            .newInstance(paramContext, paramMap);
                    if (googleDriver instanceof ISctxDriverDelegate) {
                        driverDelegate = (ISctxDriverDelegate) googleDriver;
                    }
                    break;
                case TENCENT:
                    Object tencentDriver = Class.forName("com.didi.common.navigation.adapter.tencentadapter.TencentSctxDriver")
                            .getConstructor(Context.class, Map.class)
                            .newInstance(paramContext, paramMap);
                    if (tencentDriver instanceof ISctxDriverDelegate) {
                        driverDelegate = (ISctxDriverDelegate) tencentDriver;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            Log.e("Map", exception.toString());
        }

        return driverDelegate;
    }

    /**
     * The map is used only for its vendor. The proxy classes are built with Class.newInstance,
     * which needs an accessible no-argument constructor, and just two vendors are listed.
     */
    public static ISameRouteProxyDelegate create(Map paramMap) {
        MapVendor mapVendor = paramMap.getMapVendor();
        ISameRouteProxyDelegate delegate = null;

        try {
            switch (mapVendor) {
                case DIDI:
                    // Class.newInstance passes any exception from the constructor straight
                    // through, checked ones included, and the catch of Exception below still
                    // handles it. An Error, such as ExceptionInInitializerError from a failing
                    // static initializer during Class.forName, is not caught.
                    Object didiProxy = Class.forName("com.didi.common.navigation.adapter.didiadapter.DidiSameRouteProxy").newInstance();
                    if (didiProxy instanceof ISameRouteProxyDelegate) {
                        delegate = (ISameRouteProxyDelegate) didiProxy;
                    }
                    break;

                case TENCENT:
                    Object tencentProxy = Class.forName("com.didi.common.navigation.adapter.tencentadapter.TencentSameRouteProxy").newInstance();
                    if (tencentProxy instanceof ISameRouteProxyDelegate) {
                        delegate = (ISameRouteProxyDelegate) tencentProxy;
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception exception) {
            Log.e("Map", exception.toString());
        }

        return delegate;
    }

}
