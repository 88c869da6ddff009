/*
 * Reacts to the app's foreground ranges by resetting or refreshing the home screen after a long
 * enough time away. onRangeEnd records the current location. onRangeStart works out the background
 * time and compares it with two thresholds from ServerConfigStorage. Past the address threshold,
 * it pops to the root and asks the feed component to retry. Past only the refresh threshold, it
 * pops to the root and turns the loading dialog off. The scope context and feed component are set
 * from outside and may be null, and the navigation, tracking and feed calls are skipped in that
 * case.
 */
package com.didi.soda.home.foreground;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.app.RangeListener;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.storage.ServerConfigStorage;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.home.component.feed.HomeTypeContract;
import com.didi.soda.home.component.feed.callback.HomeLoadingCallback;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;

public class ForegroundRefresher implements RangeListener {

    private static final String TAG = "MainAppForegroundImpl";
    private ScopeContext scopeContext;
    private HomeLoadingCallback feedComponent;
    /**
     * Location captured in onRangeEnd; the two handlers only log it.
     */
    private double oldLng;
    private double oldLat;

    public ForegroundRefresher() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setFeedComponent(HomeLoadingCallback feedComponent) {
        this.feedComponent = feedComponent;
    }

    public void setScopeContext(ScopeContext scopeContext) {
        this.scopeContext = scopeContext;
    }

    @Override
    public void onRangeStart(long timeFrom, long timeTo) {
        BusinessLog.LogBuilder.create().tag(TAG).message("ApplicationForegroundListener --> onBecomeForeground")
                .param("currentForegroundTime", timeFrom)
                .param("lastBackgroundTime", timeTo)
                .build().send();

        //APP在前台且处于后台时间大于n时，自动刷新
        long backTime = -1;
        // A timeTo of zero or below means there is no earlier background time. backTime then stays
        // at -1, and setTimestamp is skipped.
        if (timeTo > 0) {
            backTime = timeFrom - timeTo;
        }
        boolean isAddressRefresh = false;
        // The address threshold is checked only after the refresh threshold passes, and it wins
        // when both pass. For example, with thresholds 5000 and 8000, a backTime of 6000 takes
        // handleOverRefreshTime and 9000 takes handleOverAddressRefreshTime.
        if (backTime >= EventBus2.get(ServerConfigStorage.class).getConfig().getRefreshTime()) {
            if (backTime >= EventBus2.get(ServerConfigStorage.class).getConfig().getAddressRefreshTime()) {
                isAddressRefresh = true;
                handleOverAddressRefreshTime();
            } else {
                handleOverRefreshTime();
            }
        }
        // The address service gets the background time only when that time is known and no address
        // refresh ran. In the example above, 6000 is reported but 9000 is not.
        if (backTime >= 0 && !isAddressRefresh) {
            ManagerRegistry.getService(AddressService.class).setTimestamp(backTime);
        }

        if (scopeContext != null) {
            Tracker2.EventBuilder.create("soda_c_x_auto_refresh_time_post", scopeContext)
                    .addParam("back_time", Integer.valueOf("" + backTime))
                    .build().track();
        }
    }

    @Override
    public void onRangeEnd(long timeFrom, long timeTo) {
        // Stored so that the next foreground handling can log where the user was.
        oldLng = LocationUtil.getCurrentLongitude();
        oldLat = LocationUtil.getCurrentLatitude();

    }

    private void handleOverRefreshTime() {
        BusinessLog.LogBuilder.create().tag(TAG).message("onBecomeForeground --> onOverRefreshTime").build().send();

        if (scopeContext != null) {
            scopeContext.getNavigator().popToRoot();
        }

        BusinessLog.LogBuilder.create().tag(TAG).message("onOverRefreshTime")
                .param("mOldLat", oldLat)
                .param("mOldLng", oldLng)
                .build().send();

        if (feedComponent != null) {
            // Reports the loading dialog as off; unlike the address case, no retry is requested.
            feedComponent.onLoadingChanged(false, HomeTypeContract.HomeLoadingType.LOADING_DIALOG);
        }
    }

    private void handleOverAddressRefreshTime() {
        BusinessLog.LogBuilder.create().tag(TAG).message("onBecomeForeground --> onOverAddressRefreshTime").build().send();

        if (scopeContext != null) {
            scopeContext.getNavigator().popToRoot();
        }

        BusinessLog.LogBuilder.create().tag(TAG).message("onOverAddressRefreshTime")
                .param("mOldLat", oldLat)
                .param("mOldLng", oldLng)
                .build().send();

        if (feedComponent != null) {
            // Asks the feed component to load again after the navigator has returned to the root.
            feedComponent.retry();
        }
    }

}
