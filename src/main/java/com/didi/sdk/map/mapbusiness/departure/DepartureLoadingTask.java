/*
 * Resolves the departure address for the marker's position through a chain of numbered tasks. At
 * each step only the task whose id equals the controller's request count goes on, so an older task
 * stops once a newer one exists. resolveDeparture takes one of four paths: a search-selected
 * address already at the marker, a given adsorb address to move to, a recommended point under the
 * marker, or a reverse-geocode request. A reverse result goes through the marker's loading and
 * jump animations to handleReverseResult. That method may show a far-distance dialog and then
 * reaches handleDistanceLlegal, which stores the result, notifies listeners, redraws recommend
 * markers and may auto-adsorb once. The static flags firstTask, needAdsorbFirst and dialogShown
 * and the static reverseRequest are shared by all tasks.
 */
package com.didi.sdk.map.mapbusiness.departure;

import android.text.TextUtils;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.internal.IMapElement;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.DragTip;
import com.didi.sdk.log.Logger;
import com.didi.sdk.map.didimapbusiness.R;
import com.didi.sdk.map.language.LocaleCodeHolder;
import com.didi.sdk.map.mapbusiness.departure.extra.DepartureParam;
import com.didi.sdk.map.mapbusiness.departure.model.DepartureAddress;
import com.didi.sdk.map.mapbusiness.departure.model.DeparturePrickModel;
import com.didi.sdk.map.mapbusiness.departure.track.DepartureTrack;
import com.didi.sdk.map.mapbusiness.departure.util.LatLngUtil;
import com.didi.sdk.map.mapbusiness.departure.widget.DepartureMarkerView;
import com.didi.sdk.map.mapbusiness.reverselocation.ReverseResult;
import com.didi.sdk.map.mapbusiness.reverselocation.net.ReverseRequest;
import com.didi.sdk.store.FetchCallback;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DepartureLoadingTask {
    private final String TAG = DepartureLoadingTask.class.getSimpleName();

    private DepartureController controller;
    /**
     * isLatestTask compares this id with controller.getRequestCount() before each step.
     */
    private int taskId;

    /**
     * Taken from controller.getBizId() at construction and passed with every address notification
     * from this task.
     */
    private int sessionId;
    private Address adsorbAddress;
    /**
     * Set in the jump-animation callback and read in handleDistanceLlegal to skip recommend
     * sensing and auto-adsorb after a search selection.
     */
    private boolean fromSearchSelection = false;

    /**
     * A snapshot of the marker position at construction; every match in this task uses it, not the
     * marker's later position.
     */
    private LatLng markerLatLng;

    private DeparturePrickModel prickModel;

    /**
     * One-shot switch for autoAdsorbFirst. The shown code only ever sets it to false.
     */
    public static boolean needAdsorbFirst = true;
    /**
     * True only until the first task is built, so only that task reports if_first = 1.
     */
    private static boolean firstTask = true;

    private DepartureParam departureParam;

    private DepartureLoadingTask(DepartureController controller, int taskId, Address adsorbAddress, boolean isWalkMethod, boolean tempFirstTask) {
        this.controller = controller;
        // controller is dereferenced here before the later null check, so it must be non-null;
        // performNewTask makes sure of that.
        this.sessionId = controller.getBizId();
        this.taskId = taskId;
        this.adsorbAddress = adsorbAddress;

        markerLatLng = controller.getDepartureMarkerLatLng();

        prickModel = new DeparturePrickModel();
        // Walk method is recorded as 1 and any other method as 0.
        prickModel.method = isWalkMethod ? 1 : 0;
        prickModel.if_first = tempFirstTask ? 1 : 0;

        if (controller != null) {
            departureParam = controller.getDepartureParam();
        }
    }

    public static void performNewTask(DepartureController controller, boolean isWalkMethod, int taskId, Address adsorbAddress) {
        // Without a controller or departure param no task is created, and firstTask stays true for
        // the next call.
        if (controller == null || controller.getDepartureParam() == null) {
            return;
        }

        DepartureLoadingTask departureLoadingTask = new DepartureLoadingTask(controller, taskId, adsorbAddress, isWalkMethod, firstTask);
        // Cleared before resolving, so every later task reports if_first = 0.
        firstTask = false;
        departureLoadingTask.resolveDeparture();
    }

    private void resolveDeparture() {
        if (!isLatestTask()) {
            return;
        }

        Address searchSelAddr = controller.getSearchSelAddr();
        // A search-selected address that sits at the marker, with the controller reporting the
        // same POI, is notified directly with no reverse lookup, and the selection is then
        // cleared.
        if (searchSelAddr != null && LatLngUtil.isSameLatLng(markerLatLng, new LatLng(searchSelAddr.latitude, searchSelAddr.longitude))
                && controller.isAddrPoiSame()) {
            Logger.t("DepartureController").i("sug address set callback");
            DepartureLocationStore.getInstance().notifyDepartureAddressChanged(searchSelAddr, false, false, markerLatLng, sessionId, true, controller.getLanguage());
            controller.setSearchSelAddr(null, "");

        } else if (adsorbAddress != null) {// 吸附推荐点
            Logger.t("DepartureController").i("adsorption Address existed.");

            controller.getCameraTarget();
            LatLng adsorbLatLng = new LatLng(adsorbAddress.getLatitude(), adsorbAddress.getLongitude());
            // The camera moves to the adsorb point and the marker jumps there with the argument
            // 500.
            controller.animateToLatLng(new LatLng(adsorbAddress.getLatitude(), adsorbAddress.getLongitude()));
            //Track
            DepartureTrack.trackRecommendDragAdsorb(adsorbAddress);
            // Type 1 marks adsorbed, recommended or level-matched points; type 0 is used only for
            // a plain reverse-geocoded address.
            tracePrick(1, adsorbAddress);

            controller.jumpMarkerToLatLng(adsorbLatLng, 500);

        } else {// 不是吸附，反查前先判断标记点是否落在推荐点上
            boolean shouldReverseLocation = true;
            // Recommended points are checked only while recommend markers are shown and the
            // current language string equals "zh-CN".
            if (controller.getRecommendController().isShowMarker() && LocaleCodeHolder.getInstance().getCurrentLang().equals("zh-CN")) {// 先判断推荐点
                Address level1Recommend = findSameLatLngAddress(DepartureLocationStore.getInstance().getLevel1RecommendList(), markerLatLng);
                Address level2Recommend = findSameLatLngAddress(DepartureLocationStore.getInstance().getLevel2RecommendList(), markerLatLng);
                String tipStr = DepartureLocationStore.getInstance().getRecommendTipString();
                // Level 1 wins over level 2. The tip text goes into airportStr for level 1 but
                // replaces the address field for level 2, and the two boolean flags to notify are
                // swapped between them.
                if (level1Recommend != null) {
                    if (!TextUtils.isEmpty(tipStr)) {
                        level1Recommend.airportStr = tipStr;
                    }
                    DepartureLocationStore.getInstance().notifyDepartureAddressChanged(level1Recommend, true, false, markerLatLng, sessionId, true, "zh-CN");
                    controller.addRecommendMarkers(false);
                    tracePrick(1, level1Recommend);
                    Logger.t("DepartureController").i("一级推荐点不需要反查");
                    shouldReverseLocation = false;
                } else if (level2Recommend != null) {
                    if (!TextUtils.isEmpty(tipStr)) {
                        level2Recommend.address = tipStr;
                    }
                    DepartureLocationStore.getInstance().notifyDepartureAddressChanged(level2Recommend, false, true, markerLatLng, sessionId, true, "zh-CN");
                    controller.addRecommendMarkers(false);
                    tracePrick(1, level2Recommend);
                    Logger.t("DepartureController").i("二级推荐点不需要反查");
                    shouldReverseLocation = false;
                }
            }
            if (shouldReverseLocation) {// 二级也没有,才反查
                reverseLocate();
            }

        }
    }

    //Track
    private void tracePrick(int type, Address address) {
        // A null address is not tracked. The shared prickModel is overwritten on each call,
        // keeping the method and if_first values set at construction.
        if (address != null) {
            prickModel.lat = address.latitude;
            prickModel.lng = address.longitude;
            prickModel.type = type;

            DepartureTrack.traceDepartureMarkerPrick(prickModel);
        }
    }

    private void reverseLocate() {
        if (!isLatestTask()) {
            Logger.t("DepartureController").i("isLatestTask == false return.");
            return;
        }

        // The loading animation started here is stopped through setNormal in both onReverseResult
        // and onFail.
        if (controller.getHpDepartureMarker() != null) {
            controller.getHpDepartureMarker().startLoadingAnimation();
            Logger.t("DepartureController").i("startLoadingAnimation");
        }

        reverseDepartureLocation(new FetchCallback<ReverseResult>() {
            public void onSuccess(ReverseResult result) {
                onReverseResult(result);
            }

            public void onReverseResult(final ReverseResult result) {// 反查
                if (controller.getHpDepartureMarker() != null) {
                    Logger.t("DepartureController").i("stop Departure animation");
                    // setNormal runs before the staleness check, so even a stale task stops the
                    // loading animation.
                    controller.getHpDepartureMarker().setNormal();
                }

                if (!isLatestTask()) {
                    Logger.t("DepartureController").i("isLatestTask2 == false return.");
                    return;
                }

                if (controller.getHpDepartureMarker() != null) {
                    // The result is processed only inside this jump animation's finish callback.
                    controller.getHpDepartureMarker().startJumpAnimation(new DepartureMarkerView.AnimationFinishListener() {
                        @Override
                        public void onFinish() {
                            // A null result still plays the jump and then ends here.
                            if (result == null) {
                                Logger.t("DepartureController").i("reverseResult is null.");
                                return;
                            }
                            Address searchSelAddr = controller.getSearchSelAddr();
                            // The selection counts as the source when its coordinates equal the
                            // task's marker snapshot. Its display name is then passed on as the
                            // suggested name, and the selection is cleared either way.
                            fromSearchSelection = searchSelAddr != null && LatLngUtil.isSameLatLng(markerLatLng, new LatLng(searchSelAddr.latitude, searchSelAddr.longitude));
                            String searchSelAddrString = fromSearchSelection ? searchSelAddr.getDisplayName() : null;
                            controller.setSearchSelAddr(null, "");

                            DepartureLocationStore.getInstance().modifySuggestDepartureName(result, searchSelAddrString);
                            DepartureLoadingTask.this.handleReverseResult(result);
                        }
                    });
                }


                // track Pin
                if (controller.isFirstPin()) {
                    // The flag is cleared before tracking, so the first-pin event is sent at most
                    // once per flag reset. This does not depend on whether the result is null.
                    controller.setFirstPin(false);
                    trackFirstPin(departureParam.getMap());
                }
            }

            @Override
            public void onFail(int errorCode) {
                Logger.t("DepartureController").i("reverseDepartureLocation failed.");
                if (controller.getHpDepartureMarker() != null) {
                    //设置Marker的状态
                    controller.getHpDepartureMarker().setNormal();
                }

                if (!isLatestTask()) {
                    return;
                }

                if (controller.getHpDepartureMarker() != null) {
                    controller.getHpDepartureMarker().startJumpAnimation(null);
                }
                DepartureLocationStore.getInstance().clear();
            }
        });
    }

    /**
     * Static, so it holds the handle of the latest request made by any task.
     */
    private static ReverseRequest reverseRequest;

    public void reverseDepartureLocation(FetchCallback<ReverseResult> callback) {
        // Returns early when there is no controller or last location; the callback's onFail is
        // called when a controller exists.
        if (controller == null || controller.getLastLocation() == null) {
            if (controller != null && callback != null) {
                // -1 is the error code reported when there is no last location.
                callback.onFail(-1);
            }
            return;
        }

        // Listeners are told loading has begun before the request is sent.
        controller.notifyDepartureLoading();

        if (reverseRequest != null) {
        }
        reverseRequest = DepartureLocationStore.getInstance().fetchDepartureLocation(departureParam, markerLatLng, controller.getLastLocation(), callback);
    }

    /**
     * Static and package-visible. Once set, later results from any task skip the far-distance
     * dialog.
     */
    static boolean dialogShown = false;
    private AlertDialogFragment dialog;

    private void handleReverseResult(final ReverseResult result) {
        if (!isLatestTask()) {
            return;
        }

        // result is non-null here because the jump callback returns early on null.
        DragTip tip = result.dragTip;
        //有远距离文案&&说明当前的位置距离实时位置的距离远
        if (!dialogShown && tip != null && tip.isOut == 1) {
            // Set before the dialog is built, so results that arrive while it is open go straight
            // to handleDistanceLlegal.
            dialogShown = true;

            // An empty server title falls back to the bundled far-distance string.
            String title = TextUtils.isEmpty(tip.title) ? controller.getDepartureParam().getContext().getString(R.string.mapbusiness_departure_distance_far) : tip.title;

            dialog = new AlertDialogFragment.Builder(controller.getDepartureParam().getContext())
                    .setIcon(R.drawable.common_dialog_icon_info)
                    .setMessage(title)
                    .setNegativeButton(controller.getDepartureParam().getContext().getString(R.string.mapbusiness_departure_dialog_cancel), new AlertDialogFragment.OnClickListener() {
                        public void onClick(AlertDialogFragment dialog, View which) {
                            // Cancel does not apply the result. The camera goes back to the last
                            // location if there is no previous departure address, otherwise to
                            // that address.
                            DepartureLoadingTask.this.dialog.dismiss();

                            //回到我的位置
                            if (controller != null) {
                                if (controller.getPreDepartureAddress2() == null) {//回到当前位置
                                    if (controller.getLastLocation() != null) {
                                        controller.animateToLatLng(new LatLng(controller.getLastLocation().getLatitude(), controller.getLastLocation().getLongitude()));
                                    }
                                } else {//拖动后回到失败前的位置
                                    controller.animateToLatLng(new LatLng(controller.getPreDepartureAddress2().getAddress().getLatitude(), controller.getPreDepartureAddress2().getAddress().getLongitude()));
                                }
                            }
                        }
                    })
                    .setPositiveButton(controller.getDepartureParam().getContext().getString(R.string.mapbusiness_departure_dialog_ok), new AlertDialogFragment.OnClickListener() {
                        public void onClick(AlertDialogFragment dialog, View which) {
                            DepartureLoadingTask.this.dialog.dismiss();
                            // OK applies the same result that raised the dialog.
                            DepartureLoadingTask.this.handleDistanceLlegal(result);
                        }
                    }).create();

            // Showing the dialog is left to the param's listener.
            if (controller.getDepartureParam().listener != null) {
                controller.getDepartureParam().listener.showDialog(dialog);
            }

        } else {
            handleDistanceLlegal(result);
        }
    }

    public void handleDistanceLlegal(ReverseResult result) {
        if (!isLatestTask()) {
            return;
        }

        Logger.t("DepartureController").i("handleDistanceLlegal.");

        // The reverse-history flag is reset to false if it was set.
        if (DepartureLocationStore.getInstance().isNeedReverseHistory()) {
            DepartureLocationStore.getInstance().setNeedReverseHistory(false);
        }

        // The result is stored before any notification, so listeners can read it from the store.
        DepartureLocationStore.getInstance().setReverseResult(result);

        boolean hasRecommendMarker = false;
        //是否从搜索页返回
        if (!fromSearchSelection) {
            // A non-null return from sensing at the camera target means a recommend marker
            // applies. The last notify argument then becomes false.
            if (null != controller.getRecommendController().sensing(departureParam.getMap().getCameraPosition().target, DepartureLocationStore.getInstance().getRecommendDepartureAddressList())) {
                hasRecommendMarker = true;
            }
        }

        // Cross points are checked before sub-POIs, and each lookup returns the first address
        // matching the marker snapshot.
        Address level1Address = findSameLatLngAddress(result.getCrossList(), markerLatLng);//先判断一级点
        Address level2Address = findSameLatLngAddress(result.getSubPoiList(), markerLatLng);//在判断二级点
        String spectialList = result.getSpecialList();
        if (level1Address != null) {
            tracePrick(1, level1Address);

            DepartureLocationStore.getInstance().notifyDepartureAddressChanged(result, markerLatLng, true, level1Address, false, null, spectialList, sessionId, !hasRecommendMarker);
        } else if (level2Address != null) {
            tracePrick(1, level2Address);

            DepartureLocationStore.getInstance().notifyDepartureAddressChanged(result, markerLatLng, false, null, true, level2Address, spectialList, sessionId, !hasRecommendMarker);
        } else {
            tracePrick(0, result.getDepartureAddress());

            DepartureLocationStore.getInstance().notifyDepartureAddressChanged(result, markerLatLng, spectialList, sessionId, !hasRecommendMarker);
        }

        // Recommend markers are redrawn with true unless the result came from a search selection.
        controller.addRecommendMarkers(!fromSearchSelection);

        if (!fromSearchSelection) {
            autoAdsorbFirst();
        }
    }

    private void autoAdsorbFirst() {

        if (!isLatestTask()) {
            return;
        }

        if (!needAdsorbFirst) {
            return;
        }

        // Cleared before the lookup, so auto-adsorb is tried only once across all tasks even when
        // nothing is found.
        needAdsorbFirst = false;

        Address adsorbAddress = null;

        // A departure address marked as history (isHistory == 1) is preferred. Otherwise, while
        // markers show, the first recommended address with isRecommendTag == 1 is used.
        if (DepartureLocationStore.getInstance().getDepartureAddress() != null && DepartureLocationStore.getInstance().getDepartureAddress().getAddress() != null
                && DepartureLocationStore.getInstance().getDepartureAddress().getAddress().getIsHistory() == 1) {// 吸附历史点
            adsorbAddress = DepartureLocationStore.getInstance().getDepartureAddress().getAddress();

        } else if (controller.getRecommendController().isShowMarker()) {// 默认吸附一级推荐点

            List<Address> addresses = DepartureLocationStore.getInstance().getRecommendDepartureAddressList();

            if (addresses != null && !addresses.isEmpty()) {
                for (Address address : addresses) {
                    if (1 == address.isRecommendTag) {
                        adsorbAddress = address;
                        break;
                    }
                }

            }
        }

        if (adsorbAddress != null) {
            LatLng lastAdsorbAddress = new LatLng(adsorbAddress.getLatitude(), adsorbAddress.getLongitude());
            controller.animateToLatLng(lastAdsorbAddress);
            controller.jumpMarkerToLatLng(lastAdsorbAddress, 500);
            DepartureTrack.trackRecommendAutoAdsorb(adsorbAddress);
            controller.setFristAbsorbAddr(adsorbAddress);
        }

        // The first departure address becomes the adsorb target, or failing that the current
        // departure's address if there is one.
        if (adsorbAddress != null) {
            DepartureLocationStore.getInstance().setFirstDepartureAddress(adsorbAddress);
        } else {
            DepartureAddress departureAddress = DepartureLocationStore.getInstance().getDepartureAddress();
            if (departureAddress != null) {
                DepartureLocationStore.getInstance().setFirstDepartureAddress(departureAddress.getAddress());
            }
        }

    }


    private boolean isLatestTask() {
        // For example, taskId 3 with a request count of 4 returns false, so that task stops.
        return taskId == controller.getRequestCount();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns the first address whose coordinates match according to LatLngUtil.isSameLatLng, or
     * null when the point or list is null or the list is empty.
     */
    private Address findSameLatLngAddress(List<Address> addresses, LatLng currentLatLng) {
        if (currentLatLng == null || addresses == null || addresses.isEmpty()) {
            return null;
        }

        for (Address address : addresses) {
            if (LatLngUtil.isSameLatLng(new LatLng(address.getLatitude(), address.getLongitude()), currentLatLng)) {
                return address;
            }
        }
        return null;
    }


    private Marker findLocationMarker(Map map) {
        if (map == null) {
            return null;
        }

        // Only the first element of the "map_location_tag" group is used, and only if it is a
        // Marker.
        ArrayList<IMapElement> elements = map.getElementGroup("map_location_tag");
        if (elements != null && elements.size() > 0) {
            IMapElement element = elements.get(0);
            if (element != null && element instanceof Marker) {
                return (Marker) element;
            }
        }

        return null;
    }

    /**
     * Sends the first-pin analytics event. Any value that can't be read stays -1: zoom needs a
     * camera target, the pin comes from the visible-region centre, and the head comes from the
     * location marker. Both times are the last location's time.
     */
    private void trackFirstPin(Map map) {

        if (map == null) {
            return;
        }

        CameraPosition cameraPosition;
        LatLng visiblePosition;

        double pinLat, pinLng;
        double headLat, headLng;
        double level;

        long pinTime, headTime;

        pinLat = pinLng = -1;
        headLat = headLng = -1;
        level = -1;
        pinTime = headTime = -1;

        try {
            cameraPosition = map.getCameraPosition();
            if (cameraPosition != null && cameraPosition.target != null) {
                level = cameraPosition.zoom;
            }

            visiblePosition = map.getMapVisibleRegionCenter();
            if (visiblePosition != null) {
                pinLat = visiblePosition.latitude;
                pinLng = visiblePosition.longitude;
            }
            if (controller != null && controller.getLastLocation() != null) {
                pinTime = controller.getLastLocation().getTime();
                headTime = controller.getLastLocation().getTime();
            }


            Marker marker = findLocationMarker(map);
            if (marker != null) {
                headLng = marker.getPosition().longitude;
                headLat = marker.getPosition().latitude;
            }

            HashMap<String, Object> params = new HashMap<>();
            params.put("pin_lng", pinLng);
            // Keys are sent exactly as written, so "pin_lag" carries the latitude.
            params.put("pin_lag", pinLat);
            params.put("level", level);
            params.put("pin_loc_time", pinTime);
            params.put("head_lng", headLng);
            params.put("head_lat", headLat);
            params.put("head_loc_time", headTime);

            // The surrounding catch of Throwable keeps any failure in gathering or sending from
            // leaving this method.
            OmegaSDK.trackEvent("map_fist_pin_show", params);
        } catch (Throwable t) {

        }
    }
}
