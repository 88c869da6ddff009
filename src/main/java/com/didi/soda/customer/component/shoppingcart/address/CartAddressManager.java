/*
 * Makes sure a current address is available: when none is held it requests the device location,
 * then reloads the address through AddressService and waits for a final result. A failure at
 * either step shows one location-error dialog and reports an error event. requestLocation marks
 * PoiAddressRepo as loading first and marks it as errored only when locating fails. The dialog is
 * cached per scope under a fixed key so repeated failures do not stack dialogs.
 */
package com.didi.soda.customer.component.shoppingcart.address;

import android.content.Context;
import android.support.annotation.Nullable;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action2;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.common.map.model.LatLng;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.address.repo.PoiAddressRepo;
import com.didi.soda.customer.dialog.DialogCache;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.repo.ResourceUtils;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.router.PageRouter;

public class CartAddressManager {
    private static final String TAG = "CartAddressManager";

    /**
     * Does nothing when the current address resource already has data; only an empty result starts
     * a location request.
     */
    public static void checkLocation(ScopeContext scopeContext, Context context) {
        Resource2<AddressInfoEntity> result = ManagerRegistry.getService(AddressService.class).getCurrentAddress();
        if (!ResourceUtils.hasData(result)) {
            requestLocation(scopeContext, context);
        }
    }

    public static void requestLocation(final ScopeContext scopeContext, final Context context) {
        // Sets the repo to loading before asking for a location so observers reflect the pending
        // request.
        EventBus2.get(PoiAddressRepo.class).setLoading();
        LocationUtil.requestLocationWithCache(new LocationUtil.LocationCallback() {
            @Override
            public void onLocationReceived(LatLng latLng) {
                // The received coordinates are not used here; success only moves on to reloading
                // and watching the address.
                listenAddressData(scopeContext, context);
            }

            @Override
            public void onLocationFailed() {
                // On failure the dialog is shown, the repo is switched to its error state and an
                // error event is reported, in that order.
                showLocationErrorDialog(context, scopeContext);
                EventBus2.get(PoiAddressRepo.class).setError();
                trackLocationError();
            }
        }, false);
    }

    private static void trackLocationError() {
        ErrorTracker.builder("soda_c_location_result")
                .setErrorLevel("error")
                .setErrorType("fail")
                .setModule("customer_home").build().report();
    }

    private static void trackRecommendError() {
        ErrorTracker.builder("soda_c_recommend_result")
                .setErrorLevel("error")
                .setErrorType("fail")
                .setModule("customer_home").build().report();
    }

    private static void listenAddressData(final ScopeContext scopeContext, final Context context) {
        //获取地址监听
        ManagerRegistry.getService(AddressService.class).subscribeAddressInfo(scopeContext, new Action2<Resource2<AddressInfoEntity>>() {
            @Override
            public void call(@Nullable Resource2<AddressInfoEntity> result, Subscription subscription) {
                // LOADING updates are ignored and keep the subscription alive; a null result,
                // ERROR or SUCCESS ends it, so the listener handles at most one final outcome.
                if (result == null || result.status == Resource.Status.ERROR || result.status == Resource.Status.SUCCESS) {
                    subscription.unsubscribe();
                    // SUCCESS unsubscribes without further action; only null or ERROR shows the
                    // dialog and reports the recommendation error.
                    if (result == null || result.status == Resource.Status.ERROR) {
                        showLocationErrorDialog(context, scopeContext);
                        trackRecommendError();
                    }
                }
            }
        });
        // The subscription is registered before the reload is triggered, so the states produced by
        // this reload reach the listener above.
        ManagerRegistry.getService(AddressService.class).reloadAddress();
    }

    private static void showLocationErrorDialog(final Context context, final ScopeContext scopeContext) {
        // Skips the dialog when the scope's handler is no longer active or a dialog is already
        // cached under this key for the scope.
        if (!scopeContext.getLiveHandler().isActive() || DialogCache.contains(scopeContext, "LocationErrorDialog")) {
            return;
        }
        // Reported each time the dialog is actually shown, with is_gps_open set to 1 by the true
        // argument.
        trackGpsSwitch(scopeContext, true);
        DialogCache.put(scopeContext, "LocationErrorDialog", DialogHelper2.showLocationErrorDialog(context, scopeContext.getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onSingle() {
                super.onSingle();
                // The dialog's single button opens the address suggestion page, passing from with
                // the value 1.
                PageRouter.getInstance().path("addressSugPage")
                        .putExtra("from", 1).open();
            }
        }));
    }

    private static void trackGpsSwitch(ScopeContext scopeContext, boolean isGpsEnable) {
        // Converts the boolean into the 1/0 value sent as is_gps_open.
        int isGpsOpen = isGpsEnable ? 1 : 0;
        Tracker2.EventBuilder.create("soda_c_x_home_nolocation_sw", scopeContext)
                .addParam("is_gps_open", isGpsOpen)
                .build().track();
    }

}
