/*
 * Supplies a corrected clock by adding an offset reported by a pluggable TimeService to the system
 * clock. updateTimeService installs the service only when it gets a context, the
 * "ddlocsdk_ntp_enabled" toggle allows it, and the implementation has a public no-argument sync
 * method; passing null clears the service and unregisters the receiver. While a receiver is
 * registered, system time or timezone changes make it call sync on the service reflectively. The
 * service reference is read and written under the instance lock; timeReceiver and lastTimeDiff are
 * not.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.didi.hotpatch.Hack;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.swarm.toolkit.TimeService;

public class TimeServiceManager {

    private long lastTimeDiff = 0;
    private TimeService timeService;
    private TimeChangeReceiver timeReceiver;

    private static class InstanceHolder {
        /**
         * Built on the first getInstance call; the JVM's class initialization makes that creation
         * happen once across threads.
         */
        static TimeServiceManager instance = new TimeServiceManager();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static TimeServiceManager getInstance() {
        return InstanceHolder.instance;
    }

    private TimeServiceManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private boolean isNtpEnabled() {
        return Apollo.getToggle("ddlocsdk_ntp_enabled").allow();
    }

    void updateTimeService(Context context, TimeService timeServiceImpl) {
        boolean apollo = isNtpEnabled();
        boolean syncMethodExist = hasSyncMethod(timeServiceImpl);
        LogHelper.logBamai("TimeServiceManager setTimeServiceImpl context=" + context +
                " apollo=" + apollo + " syncMethodExist=" + syncMethodExist
                + " timeServiceImpl=" + timeServiceImpl);
        // Returning here leaves any earlier service and receiver untouched, even when
        // timeServiceImpl is null.
        if (context == null || !apollo) {
            return;
        }
        if (timeServiceImpl != null) {
            // An implementation without sync is ignored, so the previously installed service, if
            // any, stays active.
            if (syncMethodExist) {
                setTimeService(timeServiceImpl);
                registerTimeReceiver(context);
            }
        } else {
            setTimeService((TimeService) null);
            unregisterTimeReceiver(context);
        }
    }

    public long getNTPCurrenTimeMillis() {
        // For example, a system time of 1,000,000 and an offset of 250 give 1,000,250; with no
        // service the offset is 0 and plain system time is returned.
        return System.currentTimeMillis() + refreshTimeDiff();
    }

    public long getNTPTimeDiffMillis() {
        return refreshTimeDiff();
    }

    public boolean isNTPAvailable() {
        return getTimeService() != null;
    }

    private synchronized TimeService getTimeService() {
        return timeService;
    }

    private synchronized void setTimeService(TimeService timeService) {
        this.timeService = timeService;
    }

    private void registerTimeReceiver(Context context) {
        // Repeated updates with a valid service register the receiver only once.
        if (timeReceiver == null) {
            timeReceiver = new TimeChangeReceiver();
            IntentFilter timeFilter = new IntentFilter();
            timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
            timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            context.registerReceiver(timeReceiver, timeFilter);
        }
    }

    private void unregisterTimeReceiver(Context context) {
        if (timeReceiver != null) {
            // Android requires this context to be one the receiver was registered with.
            context.unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }

    private long refreshTimeDiff() {
        long timeDiff = 0;
        TimeService timeService = getTimeService();
        if (timeService != null) {
            timeDiff = timeService.getTimeDifference();
        }
        // lastTimeDiff serves only to log each new offset once instead of on every read.
        if (timeDiff != lastTimeDiff) {
            LogHelper.logBamai("TimeServiceManager getTimeDiffFromService new timeDiff=" + timeDiff);
            lastTimeDiff = timeDiff;
        }
        return timeDiff;
    }

    // The implementation must expose a public "sync" method, invoked reflectively on time changes
    private boolean hasSyncMethod(TimeService timeServiceImpl) {
        if (timeServiceImpl == null) {
            return false;
        }
        try {
            // getMethod finds public methods only, inherited ones included, and here only the
            // overload with no parameters.
            timeServiceImpl.getClass().getMethod("sync");
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    private void syncTimeService() {
        TimeService timeService = getTimeService();
        if (timeService != null) {
            try {
                // Failures are printed and swallowed so a failed sync does not propagate out of
                // the broadcast callback.
                Reflect.invokeMethod(timeService, "sync");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-static so onReceive can reach the enclosing manager's current service.
     */
    private class TimeChangeReceiver extends BroadcastReceiver {
        private TimeChangeReceiver() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.logBamai("TimeServiceManager ModifySystemTimeReceiver onReceive action=" + intent.getAction());
            syncTimeService();
        }
    }

}
