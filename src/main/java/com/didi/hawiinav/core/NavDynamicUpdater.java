/*
 * Keeps a route refreshed by running an UpdateTask. In the background the task reads the current
 * route and a dynamic route from the RouteProvider. Afterwards it delivers the dynamic route to
 * the DynamicRouteCallback if the route matches, or null if not. While running is true, it then
 * posts message 0 on the handler after intervalMs. running, task and the handler message are
 * changed under lock by stop and cancel, while the task's lifecycle methods set busy, task and
 * originalRoute directly.
 */
package com.didi.hawiinav.core;

import android.os.Handler;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hawiinav.outer.navigation.NavRoute;
import com.didi.map.core.task.MapTask;
import com.didi.util.NavLog;

/**
 *              dynamic updating for route;
 *              Handler is used to request updating
 */
public class NavDynamicUpdater{

    private Handler handler;

    private boolean running;

    private boolean busy;

    /**
     * A zero-length array serving only as the monitor for stop and cancel.
     */
    private final byte[] lock = new byte[0];

    private int intervalMs;

    private UpdateTask task;

    private DynamicRouteCallback listener;

    private RouteProvider routeProvider;

    private NavRoute originalRoute;

    /**
     * Intervals below one minute are raised to 60000 ms: 30000 becomes 60000, while 90000 stays.
     */
    public void setUpdateInterval(int aTimeInMs) {
        HawiiLog.logVerbose("dynamic NavDynamicUpdater setUpdateInterval time="+aTimeInMs);
        if ( aTimeInMs < 60000 ) {
            aTimeInMs = 60000;
        }
        intervalMs = aTimeInMs;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * cancel runs first because it marks the task only while running is still true. Clearing
     * running first would leave a live task unmarked.
     */
    public void stop() {
        HawiiLog.logVerbose("dynamic NavDynamicUpdater stop");
        cancel();
        synchronized (lock){
            handler.removeMessages(0);
            running = false;
            routeProvider = null;
            originalRoute = null;
        }
    }

    /**
     * Only sets a flag on the task. The task checks that flag before fetching and before
     * delivering, so work already in progress is not interrupted.
     */
    public void cancel() {
        HawiiLog.logVerbose("dynamic NavDynamicUpdater cancel");
        synchronized (lock){
            if ( running && null != task) {
                task.markCancelled();
                task = null;
            }
        }

    }

    /**
     * owner must be assigned before execution, since every lifecycle method dereferences it
     * without a check.
     */
    class UpdateTask extends MapTask<Void, NavRoute> {

        private boolean cancelled;
        NavDynamicUpdater owner;
        @Override
        protected NavRoute doInBackground(Void... params) {
            NavRoute dyRoute = null;
            if ( !owner.running || cancelled) {
                return dyRoute;
            }
            try {
                owner.originalRoute = owner.routeProvider.getCurrentRoute();
                if ( owner.originalRoute == null ) {
                    return dyRoute;
                }
                // Routes with an empty id, or the id "O" in either case, are skipped and null is
                // returned.
                if ( StringUtil.isEmpty(owner.originalRoute.getRouteId()) ||
                        owner.originalRoute.getRouteId().equalsIgnoreCase("O")) {
                    return dyRoute;
                }
                HawiiLog.logVerbose("dynamic NavDynamicUpdater doInBackground originalRouteId="+owner.originalRoute.getRouteId());
                dyRoute = owner.routeProvider.getDynamicRoute();
                return dyRoute;
            } catch(Exception e) {

                // Any failure in the provider calls is logged as a crash, and null is returned as
                // the result.
                NavLog.logCrash(e);
            }
            return dyRoute;
        }

        public void markCancelled() {
            this.cancelled = true;
        }

        @Override
        protected void onPreExecute() {
            if ( !owner.running || cancelled) {
                owner.busy = false;
            } else {
                owner.busy = true;
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(NavRoute dyRoute) {
            super.onPostExecute(dyRoute);
            // The current route is re-read because it may have changed while the background step
            // ran. The dynamic route is delivered only if its originalRouteId equals the current
            // id, ignoring case. For example, current "R1" with "r1" delivers, while "R2" sends
            // null.
            if ( owner.running && !cancelled ) {
                try {
                    owner.originalRoute = owner.routeProvider.getCurrentRoute();
                    HawiiLog.logVerbose("dynamic NavDynamicUpdater onPostExecute originalRouteId=" + (owner.originalRoute == null ? "null" : owner.originalRoute.getRouteId()) + ",dyrouteid=" + (dyRoute == null ? "null" : dyRoute.getRouteId()));
                    if ( owner.originalRoute != null && dyRoute != null && dyRoute.data != null && dyRoute.data.dynamicInfo != null && dyRoute.data.dynamicInfo.originalRouteId != null
                            && owner.originalRoute.getRouteId().equalsIgnoreCase(dyRoute.data.dynamicInfo.originalRouteId)) {
                        if ( owner.listener != null) {
                            owner.listener.onRouteUpdated(dyRoute, String.valueOf(0));
                        }
                    } else {
                        if ( owner.listener != null) {
                            owner.listener.onRouteUpdated(null, String.valueOf(0));
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Removing first keeps at most one pending message 0. A cancelled task still
            // reschedules while running is true, and it always clears task and busy.
            owner.handler.removeMessages(0);
            if ( owner.running ) {
                owner.handler.sendEmptyMessageDelayed(0, owner.intervalMs);
            }
            owner.task = null;
            owner.busy = false;
        }
    }
}
