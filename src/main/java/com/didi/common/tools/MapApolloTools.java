/*
 * Picks which map vendor to use from the host app's package name and reads navigation settings
 * from Apollo remote toggles. getMapTypeFromToggle starts from the caller's default vendor and
 * runs a fixed chain of package-name checks: some packages get a hard-coded vendor, and others
 * consult an Apollo toggle first. The other public methods read single toggles or experiment
 * parameters directly. There is no shared state besides the constant toggle, parameter and package
 * strings.
 */
package com.didi.common.tools;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class MapApolloTools {

    private static final String naviFeatureParam = "NAVI_FEATURE";
    private static final String naviBobaoToggle = "didimap_android_hwi_navi_bobao_toggle";

    private static final String passengerPackage = "com.sdu.didi.psnger";
    private static final String app99PaxPackage = "com.app99.pax";
    private static final String app99DriverPackage = "com.app99.driver";

    private static final String passengerMapTypeToggle = "didimap_android_passenger_maptype_toggle";
    private static final String passengerNewMapTypeToggle = "didimap_android_psger_new_maptype_toggle";
    private static final String providerPackage	= "com.didichuxing.provider";
    private static final String sofaDriverDidiMapToggle = "sofa_driver_didi_map";
    private static final String gsuiPackage	= "com.sdu.didi.gsui";
    private static final String gsuiTwPackage	= "com.sdu.didi.gsui.tw";
    private static final String gsuiHkPackage	= "com.sdu.didi.gsui.hk";
    private static final String globalDriverPackage	= "com.didiglobal.driver";
    private static final String didiGlobalName = "didiglobal";
    private static final String globalDriverAuPackage = "com.didiglobal.driver.au";
    private static final String gsuiJpPackage	= "com.sdu.didi.gsui.jp";
    private static final String shareTrackPackage	= "com.didi.sharetrack";

    private static final String mapRouterDemoPackage	= "com.didichuxing.map.maprouter.demo";
    private static final String mapRouterDemoTwPackage = "com.didichuxing.map.maprouter.demo.tw";
    private static final String mapRouterDemoJpPackage = "com.didichuxing.map.maprouter.demo.jp";
    private static final String mapRouterDemoHkPackage = "com.didichuxing.map.maprouter.demo.hk";
    private static final String mapRouterDemoGlobalPackage = "com.didichuxing.map.maprouter.demo.global";

    private static final String mapTypeToggle = "didimap_android_map_type_toggle";
    private static final String newMapTypeToggle = "didimap_android_new_map_type_toggle";

    private static final String mapTypeKey = "map_type";
    private static final String didiName = "didi";
    private static final String tencentName = "tencent";

    /**
     * Returns defaultMapType unchanged when the package matches no branch, including when context
     * is null and the package name stays empty. Branches are tested top to bottom and the first
     * match wins, so earlier entries shadow later ones for the same package.
     */
    public static MapVendor getMapTypeFromToggle(MapVendor defaultMapType, Context context) {
        MapVendor mapVendor;
        String packageName = "";
        // Guards both the context and its application context, so a null or detached context falls
        // back to "" instead of throwing.
        if (context != null && context.getApplicationContext() != null) {
            packageName = context.getApplicationContext().getPackageName();
        }

        mapVendor = defaultMapType;
        //乘客版：传入 GOOGLE 时保持 GOOGLE，其余走 DIDI
        if (packageName.equals(passengerPackage)) {
            if (mapVendor == MapVendor.GOOGLE) {
                mapVendor = MapVendor.GOOGLE;
            } else if (mapVendor == MapVendor.DMAP_ONLY) {
                mapVendor = MapVendor.DIDI;
            } else {
                mapVendor = MapVendor.DIDI;
            }

            //GSUI版
        } else if (packageName.equals(gsuiPackage)) {
            // For this package the caller's default is ignored: the vendor is TENCENT when the new
            // map type toggle allows it, and DIDI otherwise.
            if (Apollo.getToggle(newMapTypeToggle).allow()) {
                mapVendor = MapVendor.TENCENT;
            } else {
                mapVendor = MapVendor.DIDI;
            }
            //toogle 控制
        } else if (providerPackage.equals(packageName)) {
            // Overrides only when the toggle allows it; if it does not, the caller's default is
            // kept as is.
            if (Apollo.getToggle(sofaDriverDidiMapToggle).allow()) {
                mapVendor = MapVendor.DIDI;
            }
            //99打车的包使用google图
        } else if (app99PaxPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
            //99打车的包使用google图
        } else if (app99DriverPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
            //台湾地区使用
        } else if (gsuiTwPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
            //路由地图使用
        } else if (mapRouterDemoPackage.equals(packageName)) {
            mapVendor = MapVendor.DIDI;
            //日本地区使用
        } else if (gsuiJpPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
            //香港地区使用
        } else if (gsuiHkPackage.equals(packageName)) {
            mapVendor = MapVendor.DIDI;
            //路由地图使用
        } else if (mapRouterDemoPackage.equals(packageName)) {
            mapVendor = MapVendor.DIDI;
            //路由地图使用
        } else if (mapRouterDemoTwPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
            //路由地图使用
        } else if (mapRouterDemoJpPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
            //路由地图使用
        } else if (mapRouterDemoHkPackage.equals(packageName)) {
            mapVendor = MapVendor.DIDI;
            //滴滴出行国际司机
        } else if (globalDriverPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
            //路由使用地图
        } else if (mapRouterDemoGlobalPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
            //国际化中澳洲司机使用
        } else if (globalDriverAuPackage.equals(packageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (packageName.indexOf(didiGlobalName) > 0) {
            mapVendor = MapVendor.GOOGLE;
        } else if (shareTrackPackage.equals(packageName)) {
            mapVendor = MapVendor.DIDI;
        }
        return mapVendor;
    }

    /**
     * Reports whether the Apollo map type toggle is allowed; it is independent of
     * getMapTypeFromToggle, which reads other toggles.
     */
    public static boolean isApolloToggleOpen() {
        return Apollo.getToggle(mapTypeToggle).allow();
    }

    private static final String naviFeatureToggle = "didimap_android_hwi_navi_feature_toggle";

    /**
     * Returns the NAVI_FEATURE experiment parameter only when the navigation feature toggle is
     * allowed. It returns "" when the toggle is off or the parameter is absent, so callers never
     * get null from the default path.
     */
    public static String getNaviFeature() {
        IToggle toggle = Apollo.getToggle(naviFeatureToggle);
        if (toggle.allow()) {
            String param = toggle.getExperiment().getParam(naviFeatureParam, "");
            return param;
        }
        return "";
    }

    public static boolean getNaviBroadCastFeature() {
        //TODO 用配置中心返回的播报是否降级开关
        return true;
    }

}
