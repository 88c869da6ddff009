/*
 * Keeps the map's pick-up marker, which sits at the camera center, in step with the pick-up
 * address. It follows camera moves, touch gestures, location fixes, connectivity changes and app
 * foreground/background switches. onStart registers the camera, gesture, location and connectivity
 * listeners and chooses where the marker starts; onStop removes them. Camera changes and scrolls
 * clear addressSynced and bump requestCounter; once touch is idle and the map is stable,
 * handleMapStable leads to onMapStopMove, which either republishes the stored address or starts a
 * DepartureLoadingTask. Address results arrive as events in onReceive and are posted to every
 * registered listener on the UI thread. Several flags are static and so shared across instances,
 * including controllerStarted, initLatLng, hasDragged and mapStable.
 */
package com.didi.sdk.map.mapbusiness.departure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.EventReceiver;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.LocalModelHelper;
import com.didi.sdk.map.mapbusiness.departure.bubble.DepartureBubble;
import com.didi.sdk.map.mapbusiness.departure.bubble.DepartureBubbleFactory;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.extra.ISupportCallback;
import com.didi.sdk.map.mapbusiness.departure.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureCityModel;
import com.didi.sdk.map.mapbusiness.departure.recommend.RecommendDepartureController;
import com.didi.sdk.map.mapbusiness.departure.recommend.entity.RecommendDepartureMarker;
import com.didi.sdk.map.mapbusiness.departure.track.DepartureTrack;
import com.didi.sdk.map.mapbusiness.departure.util.LatLngUtil;
import com.didi.sdk.map.mapbusiness.departure.widget.DepartureMarkerView;
import com.didi.sdk.map.mapbusiness.reverselocation.model.IReverseModel;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.util.WindowUtil;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *  上车点逻辑处理类
 */
public class DepartureController {

    public static final String TAG = DepartureController.class.getSimpleName();

    /**
     * 地理围栏变化通过广播的形式进行全局通知
     */
    public static final String ACTION_DIDIMAP_BUSINESS_GEO_FENCE_CHANGED = "com.didi.sdk.map.mapbusiness.ACTION_GEO_FENCE_CHANGED";
    /**
     * Extra key used both to read the old fence array from the incoming Bundle and to write it
     * into the outgoing local broadcast in onReceive.
     */
    public static final String OLD_GEO_FENCE_DATA_KEY = "OLD_GEO_FENCE_DATA_KEY";
    public static final String NEW_GEO_FENCE_DATA_KEY = "NEW_GEO_FENCE_DATA_KEY";

    /**
     * Values compared by onStateChanged; any other state value is ignored there.
     */
    public static final int ACTIVE = 1;
    public static final int INACTIVE = 0;

    /**
     * 地理围栏已发生变化
     */
    public static final int WHAT_GEO_FENCE_ALREADY_CHANGED = 3;
    /**
     * 拖动时接口返回成功
     */
    public static final int WHAT_RESPONSE_SUCCESS_FROM_DRAG = 1;
    /**
     * 拖动时接口返回失败
     */
    public static final int WHAT_RESPONSE_ERROR_FROM_DRAG = 2;
    /**
     * Distance in metres; adjustToUserLocation recenters only when the user has moved more than
     * this from lastUserLatLng.
     */
    private static final double movementThreshold = 30;
    /**
     * 5 * 60 * 1000 = 300000 ms; returning to the foreground after at least this long recenters
     * the marker on the user.
     */
    private static final long backgroundTimeoutMs = 5 * 60 * 1000L;
    /**
     * Static, so shared by all instances; set with its language by setSearchSelAddr and cleared in
     * onStop.
     */
    private static Address searchSelAddr;
    private static String language;
    /**
     * Static; once true, adjustToUserLocation stops following the user. Drags and
     * recommended-marker clicks set it through setHasDragged.
     */
    private static boolean hasDragged = false;
    /**
     * Static copy of started, set by whichever instance last ran onStart or onStop; setInitLatLng
     * only accepts a value while it is false.
     */
    private static boolean controllerStarted = false;
    private static LatLng initLatLng;//初始化时需要移动到的目标经纬度
    /**
     * Static gate for onMapStable: until the first onCameraChange or forceMapStable, stable
     * callbacks are dropped. No code here sets it back to false.
     */
    private static boolean mapStable = false;
    /**
     * Static guard for readdDepartureMarker; once set it stays set, since no code here clears it.
     */
    private static boolean readdingMarker = false;
    /**
     * Each notify method posts one runnable per listener in this list to the UI thread.
     */
    private List<OnDepartureAddressChangedListener> departureListeners = new ArrayList<OnDepartureAddressChangedListener>();
    /**
     * True from the first onScroll of a gesture until handleMapStable, which reads it as the
     * fromDrag argument and resets it.
     */
    private boolean dragging = false;
    /**
     * Set when the map settles and cleared by camera changes and scrolls; checkMapStopMove and
     * checkZoomChanged both require it, so an address is only resolved for a settled map.
     */
    private boolean addressSynced = false;
    /**
     * False between onDown and onUp; stop-move and zoom handling wait until it is true again.
     */
    private boolean touchIdle = true;
    private HpDepartureMarker departureMarker;
    /**
     * -1 is never a real zoom level, so the first checkZoomChanged after onStart always refreshes
     * the recommended markers.
     */
    private float lastZoom = -1;
    /**
     * Reference point for the 30 m movement check; it only moves when the user passes the
     * threshold.
     */
    private LatLng lastUserLatLng;
    private MapAndLocationListener mapListener = new MapAndLocationListener();
    private ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * Starts at -1, so the first task gets 0 from incrementAndGet. Drag start, camera change and
     * onStop also increment it, so an earlier task's number no longer matches getRequestCount.
     */
    private AtomicInteger requestCounter = new AtomicInteger(-1);
    /**
     * Recommended point to snap to. It is handed to the next loading task once, then cleared by
     * performNewMapStopTask.
     */
    private Address adsorptionAddr = null;
    /**
     * 判断上车点控制器是否生效
     */
    private boolean started = false;
    /**
     * 判断是否在请求接口
     */
    private boolean addressRequesting = false;
    /**
     * Only after a trip to the background does onStateChanged re-register listeners on return.
     */
    private boolean wentToBackground = false;
    /**
     * -1 means no background time is recorded; the foreground branch resets it to -1 after use.
     */
    private long backgroundTimeMillis = -1;
    /**
     * Last known connectivity, used by ConnectivityReceiver to detect the offline-to-online edge.
     */
    private boolean networkAvailable = false;
    //是否第一次标点
    private boolean firstPin = true;
    private DepartureParam departureParam;
    /**
     * 业务线 id
     */
    private int bizId;
    private Context context;
    private ISupportCallback callback;
    private RecommendDepartureController recommendController;
    /**
     * Only stored and read back through its setter and getter.
     */
    private boolean addrPoiSame = false;
    /**
     * Set with adsorptionAddr by setFristAbsorbAddr; the first notifyAddressChanged runnable
     * compares against it and then clears it.
     */
    private Address firstAbsorbAddr;

    /**
     * Copies the biz id, context and callback out of params and builds the recommended-point
     * controller from the same params; nothing is registered until onStart.
     */
    public DepartureController(DepartureParam params) {
        this.departureParam = params;
        this.bizId = params.bizId;
        this.context = params.context;
        this.callback = params.listener;
        recommendController = new RecommendDepartureController(params);
        Log.w("haibo", "DepartureController create");
    }

    public boolean isFirstPin() {
        return firstPin;
    }

    public void setFirstPin(boolean firstPin) {
        this.firstPin = firstPin;
    }

    /**
     * 设置进行初始化的时候标点位置为指定坐标点
     * @param latlng
     */
    public static void setInitLatLng(LatLng latlng) {
        // Ignored while a controller is started, so the value applies only to the next onStart,
        // which consumes and clears it.
        if (!controllerStarted) {
            initLatLng = latlng;
            Logger.t("DepartureController").i("设置下一次上车点初始化时需要移动到的目标经纬度:" + latlng.latitude + "," + latlng.longitude);
        }
    }

    /**
     * 获取上一次本地定位点
     * @return
     */
    public DIDILocation getLastLocation() {
        // Null without a context; otherwise the location manager's cached fix, which can itself be
        // null before any fix.
        return null == context ? null : DIDILocationManager.getInstance(context).getLastKnownLocation();
    }

    /**
     * Same as onStart with no reverse model.
     */
    public void onStart(boolean isFirstStart) {
        onStart(isFirstStart, null);
    }

    /**
     * 启动控制器
     * @param keepState  false 时清空已保存的上车点，定位后移动到用户位置并吸附
     * @param reverseModel
     */
    public void onStart(boolean keepState, IReverseModel reverseModel) {
        // Repeated calls while started do nothing.
        if (started) {
            return;
        }
        Logger.t("DepartureController").i("onStart " + getBizIdString() + " dep obj:" + toString());
        started = true;
        controllerStarted = true;
        boolean shouldAdsorb = false;
        // Without keepState, the saved address and any pending initial point are dropped, and the
        // marker later snaps after moving to the user.
        if (!keepState) {
            DepartureLocationStore.getInstance().clear();
            initLatLng = null;
            shouldAdsorb = true;
        }
        // Seeds lastUserLatLng only if it is unset and a fix exists.
        initLastLocation();
        // Reset so the first stable map after starting refreshes the recommended markers.
        lastZoom = -1;
        registerLocationListeners();
        DepartureLocationStore.getInstance().registerReceiver(this);
        DepartureLocationStore.getInstance().setReverseModel(reverseModel);
        // Snapshot taken before the receiver is registered, so the first broadcast is compared
        // against the state at start.
        networkAvailable = isNetworkAvailable(getDepartureParam().getContext());
        registerNetworkReceiver();

        // The code below picks one of three starts: an explicit initLatLng, a saved address in the
        // current language, or the user's location.
        DepartureAddress departureAddress = DepartureLocationStore.getInstance()
                .getDepartureAddress();

        if (null != initLatLng) {
            // The marker is only added once the map has a width; otherwise initDepartureMarker
            // adds it when a later location fix arrives.
            if (null == departureMarker && departureParam.getMap().getWidth() != 0) {
                addDepartureMarker();
            }
            // Clearing the store makes onMapStopMove see no saved address and request a fresh
            // lookup for the target.
            DepartureLocationStore.getInstance().clear();
            disableCheckDistance();
            Logger.t("DepartureController").i("存在“初始化时需要移动的经纬度”:" + initLatLng.latitude + "," + initLatLng.longitude);

            // If the camera is already at the target, no camera callbacks will fire, so
            // forceMapStable runs the stop handling directly; otherwise the animation's callbacks
            // drive it.
            if (LatLngUtil.isSameLatLng(departureParam.getMap().getCameraPosition().target, initLatLng)) {
                forceMapStable();
            } else {
                animateToLatLng(initLatLng);
            }
            initLatLng = null;
        } else if (departureAddress != null && departureAddress.getAddress() != null
                && DepartureLocationStore.getInstance().getDepartureLatLng() != null
                && LocaleCodeHolder.getInstance().getCurrentLang().equals(departureAddress.getLanguage())) {

            if (null == departureMarker && departureParam.getMap().getWidth() != 0) {
                addDepartureMarker();
            }

            // Saved point looked up by this controller's biz id.
            LatLng historyLatlng = DepartureLocationStore.getInstance().getDepartureLatLng(getBizId());

            // Recommended markers are hidden but the saved address was a recommended point, so it
            // is discarded and the point is looked up again after the camera arrives.
            if (!recommendController.isShowMarker() && departureAddress.isRecommendPoi()) {
                DepartureLocationStore.getInstance().clear();

                if (LatLngUtil.isSameLatLng(departureParam.getMap().getCameraPosition().target, historyLatlng)) {
                    Logger.t("DepartureController").i("onStart state1 " + getBizIdString());
                    forceMapStable();
                } else {
                    Logger.t("DepartureController").i("onStart state2 " + getBizIdString());
                    animateToLatLng(historyLatlng);
                }
            } else {
                refreshRecommendMarkers();

                // The camera is already at the saved point, so the saved address is republished
                // without a request and the map counts as synced.
                if (LatLngUtil.isSameLatLng(departureParam.getMap().getCameraPosition().target, historyLatlng)) {
                    Logger.t("DepartureController").i("onStart state3 " + getBizIdString());
                    addressSynced = true;
                    DepartureLocationStore.getInstance()
                            .notifyDepartureAddressChanged(departureAddress.getAddress(),
                                    departureAddress.isCrossRecommendPoi(),
                                    departureAddress.isSubRecommendPoi(),
                                    departureParam.getMap().getCameraPosition().target, bizId, true,
                                    departureAddress.getLanguage());
                } else {
                    Logger.t("DepartureController").i("onStart state4 " + getBizIdString());
                    // With addressRequesting set, onMapStopMove finds the center equal to the
                    // saved point after the animation and republishes the cached address instead
                    // of starting a task.
                    addressRequesting = true;
                    animateToLatLng(historyLatlng);
                }
            }
        } else {
            Logger.t("DepartureController").i("onStart state5 " + getBizIdString());

            //如果没有获取到定位点，就不需要标点，等获取到当前定位再标点
            if (null != getLastLocation()) {
                Logger.t("DepartureController").i("onStart state5-1 " + getBizIdString());
                initDepartureMarker(shouldAdsorb);
            }
        }
    }

    /**
     * Falls back to screen height minus status bar while the map is unmeasured; for example, 1920
     * - 60 gives 1860.
     */
    private int getMapHeight() {
        int mapHeight = departureParam.getMap().getHeight();
        if (mapHeight == 0) {
            mapHeight = SystemUtil.getScreenHeight() - WindowUtil.getStatusBarHeight(departureParam.getContext());
        }
        Logger.t("DepartureController").i("mapHeight=" + mapHeight);
        return mapHeight;
    }

    public static Address getSearchSelAddr() {
        return searchSelAddr;
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * Stores the address and its language together in static fields shared by all instances.
     */
    public static void setSearchSelAddr(Address addr, String language) {
        searchSelAddr = addr;
        DepartureController.language = language;
    }

    /**
     * Sets DepartureLoadingTask.dialogShown to true; onStart calls this when jumping to an
     * explicit initial point.
     */
    public static void disableCheckDistance() {
        DepartureLoadingTask.dialogShown = true;
    }

    public static boolean isHasDragged() {
        return hasDragged;
    }

    /**
     * 设置推荐点和地址点是否重合
     */
    public void setAddrPoiSame(boolean addrPoiSame) {
        this.addrPoiSame = addrPoiSame;

    }

    public boolean isAddrPoiSame() {
        return addrPoiSame;
    }

    /**
     * Besides recording the drag, turns off history reverse lookup and first adsorption;
     * prepareReverseAdsorb sets the same two flags back to true.
     */
    public static void setHasDragged(boolean val) {
        hasDragged = val;
        DepartureLocationStore.getInstance().setNeedReverseHistory(false);
        DepartureLoadingTask.needAdsorbFirst = false;
    }

    /**
     * Undoes onStart: clears the static started flag and search address, unregisters all listeners
     * and receivers, and removes both markers. Incrementing the counter leaves any pending task
     * number out of step with getRequestCount.
     */
    public synchronized void onStop() {
        if (started) {
            Logger.t("DepartureController").i("onStop " + getBizIdString() + " dep obj:" + toString());
            started = false;
            controllerStarted = false;
            searchSelAddr = null;
            unregisterLocationListeners();
            unregisterNetworkReceiver();
            DepartureLocationStore.getInstance().removeReceiver(this);
            DepartureLocationStore.getInstance().setReverseModel(null);
            removeDepartureMarker();
            requestCounter.getAndIncrement();
            initLatLng = null;
            recommendController.removeRecommendDepartureMarks();
        }
    }

    public DepartureParam getDepartureParam() {
        return departureParam;
    }

    DepartureAddress getPreDepartureAddress2() {
        return DepartureLocationStore.getInstance().getPreDepartureAddress();
    }

    RecommendDepartureController getRecommendController() {
        return recommendController;
    }

    /**
     * Compares LatLngUtil.getDistance between the camera center and the last known fix with m;
     * returns false if either point is missing.
     */
    public boolean isNearBetweenDepartureAndUserLocation(int m) {
        final LatLng departureLatLng = departureParam.getMap().getCameraPosition() != null
                ? departureParam.getMap().getCameraPosition().target
                : null;

        final LatLng userLatLng = getLastLocation() != null
                ? new LatLng(getLastLocation().getLatitude(), getLastLocation().getLongitude())
                : null;

        return null != departureLatLng && null != userLatLng
                && LatLngUtil.getDistance(departureLatLng.latitude, departureLatLng.longitude, userLatLng.latitude, userLatLng.longitude) <= m;
    }

    /**
     * The bubble is built inside the marker's bubble layout; returns null when the marker, its
     * view or that layout is absent.
     */
    public <T extends DepartureBubble> T createDepartureBubble(Class<T> clz) {
        if (null != departureMarker && null != departureMarker.getMarker() && null != departureMarker.getMarker().getBubbleLayout()) {
            return DepartureBubbleFactory.createDepartureBubble(clz, departureMarker.getMarker().getBubbleLayout());
        } else {
            return null;
        }
    }

    public void removeDepartureBubble() {
        if (null != departureMarker && null != departureMarker.getMarker()) {
            departureMarker.getMarker().removeViewFromBubbleLayout();
        }
    }

    public static boolean isExistStartedController() {
        return controllerStarted == true;
    }

    public HpDepartureMarker getHpDepartureMarker() {
        return departureMarker;
    }

    /**
     * Handles two event types. Address results clear addressRequesting, and success also updates
     * listeners and the city. Geo-fence changes are re-sent as a local broadcast carrying the same
     * two array extras.
     */
    @EventReceiver
    public void onReceive(DefaultEvent event) {
        if (TextUtils.equals(event.getType(), "com.didi.passenger.ACTION_MODIFY_ABOARD_ADDRESS")) {
            switch (event.what) {
                case WHAT_RESPONSE_SUCCESS_FROM_DRAG:
                    addressRequesting = false;
                    DepartureAddress departureAddress = (DepartureAddress) event.obj;
                    notifyAddressChanged(departureAddress);
                    checkCityChanged(departureAddress);
                    Logger.t("DepartureController").i("onReceive departure address success " + getBizIdString());
                    break;

                case WHAT_RESPONSE_ERROR_FROM_DRAG:
                    addressRequesting = false;
                    Logger.t("DepartureController").i("onReceive departure address fail " + getBizIdString());
                    notifyFetchAddressFailed();
                    break;

                default:
                    break;
            }
        } else if (TextUtils.equals(event.getType(), "com.didi.passenger.ACTION_GEO_FENCE_DATA_CHANGED")) {
            switch (event.what) {
                case WHAT_GEO_FENCE_ALREADY_CHANGED:
                    // Needs a context for LocalBroadcastManager and a Bundle payload; otherwise
                    // the event is dropped.
                    if (context != null && event.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) event.obj;
                        Intent intent = new Intent();
                        intent.setAction(ACTION_DIDIMAP_BUSINESS_GEO_FENCE_CHANGED);
                        intent.putExtra(OLD_GEO_FENCE_DATA_KEY, bundle.getIntArray(OLD_GEO_FENCE_DATA_KEY));
                        intent.putExtra(NEW_GEO_FENCE_DATA_KEY, bundle.getIntArray(NEW_GEO_FENCE_DATA_KEY));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检测出发点所在城市是否发生变化
     *
     * @param departureAddress
     */
    private void checkCityChanged(DepartureAddress departureAddress) {
        // With no stored city, the first address always notifies and so records one. Otherwise
        // both ids must be positive and differ, and both names non-empty: stored id 1 and new id 2
        // notifies, while new id 0 does not.
        if (null == departureAddress || departureAddress.getAddress() == null) {
            return;
        }

        DepartureCityModel departureCityModel = DepartureLocationStore.getInstance().getCityModel();
        if (null == departureCityModel) {
            notifyCityChanged(departureAddress);
        } else {
            String cityName1 = departureCityModel.getCityName();
            String cityName2 = departureAddress.getAddress().cityName;

            int cityId1 = departureAddress.getAddress().cityId;
            int cityId2 = departureCityModel.getCityId();
            if (cityId1 != cityId2 && cityId1 > 0 && cityId2 > 0 &&
                    !TextUtils.isEmpty(cityName1) && !TextUtils.isEmpty(cityName2)) {
                notifyCityChanged(departureAddress);
            }
        }

    }

    /**
     * Duplicates are ignored, so a listener receives each callback once.
     */
    public void addDepartureAddressChangedListener(OnDepartureAddressChangedListener listener) {
        if (!departureListeners.contains(listener)) {
            departureListeners.add(listener);
        }
    }

    public void removeDepartureAddressChangedListener(OnDepartureAddressChangedListener listener) {
        if (departureListeners.contains(listener)) {
            departureListeners.remove(listener);
        }
    }

    /**
     * Marks a request in progress before telling listeners, so a later onMapStopMove at an
     * unchanged point republishes the cached address.
     */
    void notifyStartDragging() {
        addressRequesting = true;
        for (final OnDepartureAddressChangedListener departureAddressListener : departureListeners) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.t("DepartureController").i("对外回调：触发点开始拖动");
                    departureAddressListener.onStartDragging();
                }
            });
        }
    }

    /**
     * Sets addressRequesting like notifyStartDragging, then posts onDepartureLoading to each
     * listener.
     */
    void notifyDepartureLoading() {
        addressRequesting = true;
        for (final OnDepartureAddressChangedListener departureAddressListener : departureListeners) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.t("DepartureController").i("对外回调：出发点开始Loading");
                    departureAddressListener.onDepartureLoading();
                }
            });
        }
    }

    /**
     * Stores the new city model first, so the next checkCityChanged compares against this city.
     */
    void notifyCityChanged(final DepartureAddress departureAddress) {
        if (departureAddress.getAddress() != null) {
            DepartureLocationStore.getInstance().setCityModel(new DepartureCityModel(
                    departureAddress.getAddress().cityName,
                    departureAddress.getAddress().cityId));
        }

        for (final OnDepartureAddressChangedListener departureAddressListener : departureListeners) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.t("DepartureController").i("对外回调：出发点城市发生变化:" + departureAddress.getAddress().cityName);
                    departureAddressListener.onDepartureCityChanged(departureAddress);
                }
            });
        }
    }

    /**
     * 删除上车点
     */
    private void removeDepartureMarker() {
        // Removal goes through the static HpDepartureMarker helper keyed by the params; the field
        // is then cleared so addDepartureMarker can add a new one.
        if (departureMarker != null) {
            HpDepartureMarker.removeMarker(departureParam);
            departureMarker = null;
        }
    }

    /**
     * 重新添加上车点
     */
    private synchronized void readdDepartureMarker() {
        // Runs only when a marker exists and readdingMarker is still false.
        if (departureMarker != null && !readdingMarker) {
            Logger.t("DepartureController").i("Readd departure marker");
            readdingMarker = true;
            removeDepartureMarker();
            addDepartureMarker();
        }
    }

    /**
     * 添加上车点
     */
    private void addDepartureMarker() {
        Log.i(TAG, "addDepartureMarker()");
        // Adds only when there is no marker and the map has a width; the marker is placed at the
        // current camera center.
        if (departureMarker == null && departureParam.getMap().getWidth() != 0) {
            Log.i(TAG, "addDepartureMarker() -- 1");
            Logger.t(TAG).d("addDepartureMarker " + departureParam.getMap().getCameraPosition().target);
            departureMarker = HpDepartureMarker.addMarker(departureParam,
                    departureParam.getMap().getCameraPosition().target);
        }
    }

    /**
     * Each posted runnable checks firstAbsorbAddr and then clears it, so only the first listener
     * to run can see the force-absorb flag set. Later runnables set the same shared object's flag
     * back to false.
     */
    void notifyAddressChanged(final DepartureAddress departureAddress) {
        for (final OnDepartureAddressChangedListener departureAddressListener : departureListeners) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.t("DepartureController").i("对外回调：出发点地址发生变化:" + departureAddress.getDepartureDisplayName());
                    if (firstAbsorbAddr != null && LatLngUtil.isSameLatLng(new LatLng(firstAbsorbAddr.latitude, firstAbsorbAddr.longitude), new LatLng(departureAddress.getAddress().latitude, departureAddress.getAddress().longitude))) {
                        departureAddress.setIsForceAbsorbAddr(true);
                    } else {
                        departureAddress.setIsForceAbsorbAddr(false);
                    }
                    firstAbsorbAddr = null;
                    departureAddressListener.onDepartureAddressChanged(departureAddress);
                }
            });
        }
    }

    void notifyFetchAddressFailed() {
        for (final OnDepartureAddressChangedListener departureAddressListener : departureListeners) {
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    Logger.t("DepartureController").i("对外回调：出发点反查失败");
                    departureAddressListener.onFetchAddressFailed();
                }
            });
        }
    }

    /**
     * Stops automatic recentering, makes pending task numbers stale, then tells listeners a drag
     * began.
     */
    private void onDragStarted() {
        setHasDragged(true);
        requestCounter.getAndIncrement();
        notifyStartDragging();
    }

    private void onDragMoved() {

    }

    /**
     * A new lookup is needed when there is no saved address or point, the language differs, or the
     * center moved off the saved point. Otherwise the cached address is republished only while
     * addressRequesting is set; if it is not set, nothing happens.
     */
    private void onMapStopMove(boolean fromDrag) {
        Logger.t("DepartureController").v("onMapStopMove");
        boolean needRefreshAddress = false;
        LatLng centerLatlng = departureParam.getMap().getCameraPosition().target;

        RecommendDepartureMarker recommendDepartureMarker = recommendController.findMarker(centerLatlng);
        // Stopping on a visible recommended marker removes its circles.
        if (recommendDepartureMarker != null && recommendDepartureMarker.isShowMarker()) {
            recommendController.removeMarkerCircles();
        }

        DepartureAddress departureAddress = DepartureLocationStore.getInstance().getDepartureAddress();
        if (departureAddress == null || departureAddress.getAddress() == null
                || DepartureLocationStore.getInstance().getDepartureLatLng() == null
                || !LocaleCodeHolder.getInstance().getCurrentLang().equals(departureAddress.getLanguage())) {
            needRefreshAddress = true;
        } else if (LatLngUtil.isSameLatLng(centerLatlng, DepartureLocationStore.getInstance().getDepartureLatLng())) {
            Logger.t("DepartureController").v("centerLatlng getDepartureLatLng isSameLatLng");
            needRefreshAddress = false;
        } else {
            needRefreshAddress = true;
        }

        if (!needRefreshAddress && addressRequesting) {//使用缓存地址
            DepartureLocationStore.getInstance().notifyDepartureAddressChanged(departureAddress.getAddress(),
                    departureAddress.isCrossRecommendPoi(),
                    departureAddress.isSubRecommendPoi(),
                    centerLatlng, bizId, true, departureAddress.getLanguage());
            Logger.t("DepartureController").i("notifyDepartureAddressChanged");
        }

        if (needRefreshAddress) {//需要请求反查接口
            Logger.t("DepartureController").i("performNewMapStopTask");
            performNewMapStopTask(fromDrag);
        }

    }

    /**
     * 发起新的反查任务，带上待吸附的推荐点
     *
     * @param fromDrag
     */
    private void performNewMapStopTask(boolean fromDrag) {
        // Takes the pending snap point and clears the field, so only this task receives it.
        Address tmpAddress = adsorptionAddr;
        if (null == tmpAddress) {
            Logger.t("DepartureController2").i("adsorptionAddr is null");
        } else {
            Logger.t("DepartureController2").i("adsorptionAddr non null");
        }
        adsorptionAddr = null;
        // Records the departure notice in local storage once the marker guide has been shown.
        if (HpDepartureMarker.hasShowedGuide && null != departureParam && !LocalModelHelper.getInstance().isHasLoadDepartNotication(departureParam.context)) {
            LocalModelHelper.getInstance().setHasLoadDepartNotication(departureParam.context);
        }
        Logger.t("DepartureController").i("performNewMapStopTask " + getBizIdString());
        // incrementAndGet gives the task the newest number; with the counter at 4, this task
        // carries 5.
        DepartureLoadingTask.performNewTask(this, fromDrag, requestCounter.incrementAndGet(), tmpAddress);
    }

    int getRequestCount() {
        return requestCounter.get();
    }

    /**
     * Requires both a released touch and a settled map.
     */
    private void checkMapStopMove(boolean fromDrag) {
        if (touchIdle && addressSynced) {
            Logger.t("DepartureController").i("checkMapStopMove");
            onMapStopMove(fromDrag);
        }
    }

    private void refreshRecommendOnZoom() {
        refreshRecommendMarkers();
    }

    public void setShowRecommendDeparture(boolean isShowRecommendDeparture) {
        recommendController.setShowMarker(isShowRecommendDeparture);
    }

    //添加推荐点marker
    void refreshRecommendMarkers() {
        addRecommendMarkers(true);
    }

    /**
     * @param needSense true 需要吸附
     */
    void addRecommendMarkers(final boolean needSense) {
        // Does nothing unless recommended markers are enabled. The rest runs later on the UI
        // thread, so it rechecks started there and only draws markers for zh-CN.
        if (!recommendController.isShowMarker()) {
            return;
        }

        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null == departureParam || !started) {
                    return;
                }

                if (!LocaleCodeHolder.getInstance().getCurrentLang().equals("zh-CN")) {
                    return;
                }

                recommendController.addRecommendDepartureMarks(DepartureLocationStore.getInstance().getRecommendDepartureAddressList(),
                        new RecommendDepartureMarker.OnRDMarkClickListener() {
                            @Override
                            public void onClick(RecommendDepartureMarker marker) {
                                // A click counts as a drag, moves the camera to the point and
                                // plays the marker jump 500 ms later.
                                setHasDragged(true);
                                LatLng clickLatlng = new LatLng(marker.getAddress().getLatitude(),
                                        marker.getAddress().getLongitude());

                                animateToLatLng(clickLatlng);
                                DepartureTrack.trackRecommendDragAdsorb(adsorptionAddr);

                                //上车点跳动动画
                                jumpMarkerToLatLng(clickLatlng, 500);
                            }
                        });

                // sensing picks a recommended point near the camera target. If the camera is
                // already exactly on it, there is nothing to snap to; otherwise a new lookup
                // starts and carries that point.
                if (needSense) {
                    LatLng cameraTarget = getCameraTarget();
                    adsorptionAddr = recommendController.sensing(cameraTarget,
                            DepartureLocationStore.getInstance().getRecommendDepartureAddressList());

                    if (null != adsorptionAddr) {
                        if (LatLngUtil.isCompletedSameLatLng(cameraTarget,
                                new LatLng(adsorptionAddr.getLatitude(), adsorptionAddr.getLongitude()))) {
                            adsorptionAddr = null;
                        }
                    }

                    if (null != adsorptionAddr) {
                        //感知到需要吸附的推荐点，重新发起反查
                        Logger.t("DepartureController").i("performNewMapStopTask again.");
                        performNewMapStopTask(false);
                    }
                }
            }
        });
    }

    /**
     * Runs only when touch is idle and the map is synced, and refreshes recommended markers only
     * when the zoom differs from the last recorded value.
     */
    private void checkZoomChanged() {
        if (touchIdle && addressSynced) {
            if (lastZoom != departureParam.getMap().getCameraPosition().zoom) {
                lastZoom = (float) departureParam.getMap().getCameraPosition().zoom;
                refreshRecommendOnZoom();
            }
        }
    }

    /**
     * Seeds the reference point once, from the cached fix.
     */
    private void initLastLocation() {
        if (lastUserLatLng == null && getLastLocation() != null) {
            lastUserLatLng = new LatLng(getLastLocation().getLatitude(), getLastLocation().getLongitude());
        }
    }

    /**
     * 标记地图已稳定，并按地图停止移动处理
     */
    public void forceMapStable() {
        // Also sets the static flag, so later onMapStable callbacks are accepted, then runs the
        // same handling as a real stable event.
        if (!mapStable) {
            mapStable = true;
        }
        handleMapStable();
    }

    /**
     * The first fix only seeds the reference. Until the user drags, the camera recenters once the
     * user is more than 30 m from the reference: a 45 m move recenters, a 20 m move keeps the old
     * reference, so small moves add up.
     */
    private void adjustToUserLocation(DIDILocation userLocation) {
        if (userLocation != null) {
            double lat = userLocation.getLatitude();
            double lng = userLocation.getLongitude();
            if (lastUserLatLng == null) {
                lastUserLatLng = new LatLng(lat, lng);
            }
            if (!hasDragged) {
                float[] results = new float[1];
                Location.distanceBetween(lastUserLatLng.latitude, lastUserLatLng.longitude, lat, lng, results);
                float distance = results[0];
                if (distance > movementThreshold) {
                    Logger.t("DepartureController").i("自动归位，用户移动" + distance + "米");
                    lastUserLatLng = new LatLng(lat, lng);
                    if (!LatLngUtil.isSameLatLng(departureParam.getMap().getCameraPosition().target, lastUserLatLng)) {
                        prepareReverseAdsorb();
                        animateToLatLng(lastUserLatLng);
                    }
                }
            }
        }
    }

    /**
     * Both flags are cleared again by setHasDragged.
     */
    private void prepareReverseAdsorb() {
        DepartureLocationStore.getInstance().setNeedReverseHistory(true);
        DepartureLoadingTask.needAdsorbFirst = true;//定位点也需要吸附
    }

    /**
     * 添加上车点，并将上车点设置为当前定位点
     */
    private void initDepartureMarker(boolean needMoveToUser) {
        Log.i(TAG, "initDepartureMarkerToUserLocation()");
        if (departureMarker == null && departureParam.getMap().getWidth() != 0) {
            Log.i(TAG, "initDepartureMarkerToUserLocation() -- 1");
            if (getLastLocation() != null) {
                Log.i(TAG, "initDepartureMarkerToUserLocation() -- 2");
                initLastLocation();
                addDepartureMarker();
                moveDepartureToUserLocation(needMoveToUser);
            }
        }
    }

    /**
     * Bails out when any of params, fix, map, camera or target is missing. If the camera is
     * already on the user, forceMapStable stands in for the callbacks a move would fire.
     */
    private void moveDepartureToUserLocation(boolean needMoveToUser) {
        if (departureParam == null || getLastLocation() == null || departureParam.getMap() == null
                || departureParam.getMap().getCameraPosition() == null
                || departureParam.getMap().getCameraPosition().target == null) {
            return;
        }
        LatLng userLatLng = new LatLng(getLastLocation().getLatitude(), getLastLocation().getLongitude());
        if (LatLngUtil.isSameLatLng(departureParam.getMap().getCameraPosition().target, userLatLng)) {
            Logger.t("DepartureController").i("moveDepartureToUserLocation forceMapStable " + getBizIdString());
            forceMapStable();
        } else {
            Logger.t("DepartureController").i("moveDepartureToUserLocation moveCamera " + getBizIdString());
            if (needMoveToUser) {
                prepareReverseAdsorb();
            }
            animateToLatLng(userLatLng);
        }
    }

    public LatLng getDepartureMarkerLatLng() {
        return departureParam.getMap().getCameraPosition().target;
    }

    /**
     * Unregistering first keeps the same listener from being added twice when called again on
     * return to the foreground.
     */
    private void registerLocationListeners() {
        unregisterLocationListeners();
        departureParam.getMap().addOnCameraChangeListener(mapListener);
        departureParam.getMap().addOnMapGestureListener(mapListener);
        DIDILocationUpdateOption defaultLocationOptions = DIDILocationManager
                .getInstance(departureParam.context).getDefaultLocationUpdateOption();
        defaultLocationOptions.setModuleKey("didimapbusiness");
        DIDILocationManager.getInstance(departureParam.context)
                .requestLocationUpdates(mapListener, defaultLocationOptions);
    }

    /**
     * Failures while removing listeners are swallowed, so onStop and backgrounding continue.
     */
    private void unregisterLocationListeners() {
        try {
            departureParam.getMap().removeOnCameraChangeListener(mapListener);
            departureParam.getMap().removeOnMapGestureListener(mapListener);
            DIDILocationManager.getInstance(departureParam.context).removeLocationUpdates(mapListener);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Unregisters first so a second call does not register the receiver twice.
     */
    private void registerNetworkReceiver() {
        try {
            unregisterNetworkReceiver();
            IntentFilter networkChangeFilter = new IntentFilter();
            networkChangeFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            departureParam.getContext().registerReceiver(connectivityReceiver, networkChangeFilter);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch absorbs it.
     */
    private void unregisterNetworkReceiver() {
        try {
            departureParam.getContext().unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Text form for logs; "null" when there are no params.
     */
    String getBizIdString() {
        return departureParam == null ? "null" : departureParam.bizId + "";
    }

    /**
     * 0 when there are no params.
     */
    int getBizId() {
        return departureParam == null ? 0 : departureParam.bizId;
    }

    /**
     * Reads and resets dragging, then marks the map synced before the checks, because both checks
     * require addressSynced.
     */
    private void handleMapStable() {
        boolean byDrag = dragging;
        dragging = false;
        addressSynced = true;
        checkMapStopMove(byDrag);
        checkZoomChanged();
    }

    /**
     * The foreground branch re-registers listeners and, after a long absence, recenters on the
     * user. The background branch unregisters them and records the time.
     */
    public void onStateChanged(@AppState int state) {
        if (state == ACTIVE) {
            Logger.t(TAG).v("app切回前台");
            if (wentToBackground) {
                if (started) {
                    registerLocationListeners();
                }
                long now = System.currentTimeMillis();
                // Example: backgrounded at t and back at t + 6 min recenters after 700 ms; back at
                // t + 2 min does nothing.
                if (backgroundTimeMillis > 0 && now - backgroundTimeMillis >= backgroundTimeoutMs) {
                    UiThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (started) {
                                moveDepartureToUserLocation(true);
                            }
                        }
                    }, 700);
                }
                backgroundTimeMillis = -1;
            }
        } else if (state == INACTIVE) {
            Logger.t(TAG).v("app切到后台");
            if (started) {
                unregisterLocationListeners();
            }
            wentToBackground = true;
            backgroundTimeMillis = System.currentTimeMillis();
            //进入后台时复位触摸状态并处理地图稳定
            if (touchIdle != true) {
                touchIdle = true;
                forceMapStable();
            }
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * Stops any running animation before animating to the new center; the before and after centers
     * are only logged.
     */
    void animateToLatLng(LatLng latlng) {
        if (null != latlng) {
            departureParam.getMap().stopAnimation();
            Logger.t(TAG).d("animateCamera " + latlng);
            LatLng centerLatLng = departureParam.getMap().getCameraPosition().target;
            Logger.t(TAG).d("map center before moveCamera:" + centerLatLng);
            departureParam.getMap().animateCamera(CameraUpdateFactory.newLatLng(latlng));
            centerLatLng = departureParam.getMap().getCameraPosition().target;
            Logger.t(TAG).d("map center after moveCamera:" + centerLatLng);
        }

    }

    /**
     * Moves the camera at once, without animation.
     */
    void moveToLatLng(LatLng latlng) {
        if (null != latlng) {
            departureParam.getMap().moveCamera(CameraUpdateFactory.newLatLng(latlng));
        }
    }

    /**
     * 延迟播放上车点跳动动画，结束后若仍在该点则显示推荐点光圈
     */
    void jumpMarkerToLatLng(final LatLng latLng, long delay) {
        // Runs after delay ms. When the jump ends, circles appear only if the camera is still on
        // latLng, so moving away during the jump skips them.
        UiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (departureMarker != null) {
                    departureMarker.startJumpAnimation(new DepartureMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            if (latLng != null && getCameraTarget() != null && getRecommendController() != null
                                    && LatLngUtil.isSameLatLng(latLng, getCameraTarget())) {
                                getRecommendController().showTransientCirclesForMarker(latLng);
                            }
                        }
                    });
                }
            }
        }, delay);
    }

    /**
     * Null-safe camera center; null if params, map or camera position is missing.
     */
    LatLng getCameraTarget() {
        return (null == departureParam || null == departureParam.getMap() || null == departureParam.getMap().getCameraPosition()) ? null
                : departureParam.getMap().getCameraPosition().target;
    }

    /**
     * 0 when there is no marker or no params.
     */
    public int getDepartureMakeHeight() {
        return departureMarker == null || departureParam == null ? 0 : departureMarker.getMakerHeight(departureParam);
    }

    /**
     * The same address becomes the next task's snap point and the reference that
     * notifyAddressChanged compares against.
     */
    public void setFristAbsorbAddr(Address address) {
        firstAbsorbAddr = address;
        adsorptionAddr = address;
        Logger.t("DepartureController2").i("setFristAbsorbAddr");
    }

    /**
     * Source-only marker for onStateChanged's argument; it places no constraint on values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppState {

    }

    /**
     * Every callback reaches listeners through a runnable posted to the UI thread.
     */
    public interface OnDepartureAddressChangedListener {
        void onStartDragging();
        void onDepartureLoading();
        void onDepartureAddressChanged(DepartureAddress departureAddress);
        void onDepartureCityChanged(DepartureAddress departureAddress);
        void onFetchAddressFailed();
    }

    /**
     * One object serves as camera, gesture and location listener, so it can be added and removed
     * with a single reference.
     */
    class MapAndLocationListener implements Map.OnCameraChangeListener,
            Map.OnMapGestureListener, DIDILocationListener {

        @Override
        public boolean onDoubleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            return false;
        }

        @Override
        public boolean onFling(float velocityX, float velocityY) {
            return false;
        }

        /**
         * The first scroll of a gesture starts the drag. While synced, it bumps the counter and
         * clears addressSynced so that stop handling waits for the map to settle again.
         */
        @Override
        public boolean onScroll(float distanceX, float distanceY) {
            Logger.t("DepartureController2").d("onScroll " + getBizIdString());
            if (!dragging) {
                onDragStarted();
                dragging = true;
            }
            if (addressSynced) {//使进行中的请求失效
                requestCounter.getAndIncrement();
                addressSynced = false;
            }
            onDragMoved();
            return false;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            return false;
        }

        /**
         * Touch begins; stop and zoom checks are held until onUp.
         */
        @Override
        public boolean onDown(float x, float y) {
            Logger.t("DepartureController2").v("onDown");
            touchIdle = false;
            return false;
        }

        /**
         * Releasing touch retries stop handling, which still requires addressSynced, so a map
         * still moving waits for onMapStable.
         */
        @Override
        public boolean onUp(float x, float y) {
            Logger.t("DepartureController2").d("onUp " + getBizIdString());
            touchIdle = true;
            checkMapStopMove(false);
            checkZoomChanged();
            return false;
        }

        /**
         * Drops stable events that arrive before the static mapStable flag is set by a camera
         * change or forceMapStable.
         */
        @Override
        public void onMapStable() {
            Logger.t("DepartureController2").i("onMapStable " + getBizIdString() + " dep obj:" + DepartureController.this.toString());
            if (!mapStable) {
                Logger.t("DepartureController").i("onMapStable 来得太快就像龙卷风 弃之！");
                return;
            }
            handleMapStable();
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            Logger.t("DepartureController2").d("onCameraChange " + getBizIdString());
            if (!mapStable) {
                mapStable = true;
            }
            if (addressSynced) {
                requestCounter.getAndIncrement();
                addressSynced = false;
            }
        }

        /**
         * Each fix first tries to place the marker, which happens only once, then applies the 30 m
         * follow rule.
         */
        @Override
        public void onLocationChanged(DIDILocation location) {
            if (location != null && started) {
                initDepartureMarker(false);
                adjustToUserLocation(location);
            }
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
            //ignore
        }


        @Override
        public void onLocationError(int i, ErrInfo errInfo) {

        }

    }

    /**
     * On an offline-to-online change while started, retries stop handling if no address is stored
     * and the map is settled.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE") && started) {
                boolean available = isNetworkAvailable(context);
                if (available && !networkAvailable) {
                    if (DepartureLocationStore.getInstance().getDepartureAddress() == null && addressSynced) {
                        forceMapStable();
                    }
                }
                networkAvailable = available;
            }
        }

    }
}
