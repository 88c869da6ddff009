/*
 * Location service that multiplexes many listeners onto one SDK registration. A ListenerDispatcher
 * is attached to the provider on the first registerLocationChange. It fans each fix, error and
 * status update out to the listeners in its set. Adding or removing a listener only edits that
 * set. startService must run for requests to reach the SDK. removeAllLocationChange detaches the
 * dispatcher and raises a flag, so the next registration attaches it again.
 */
package com.didi.app.nova.foundation.location;

import android.content.Context;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.logger.LoggerService;
import com.didi.app.nova.foundation.service.IService;
import com.didi.app.nova.foundation.utils.Utils;
import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.Logger;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LocationServiceImpl implements ILocation, LocationLog, IService {

    /**
     * Created in the constructor, so it is never null. It does nothing until init succeeds.
     */
    private DidiLocationProvider provider;

    private ListenerDispatcher  dispatcher;

    /**
     * Set by removeAllLocationChange and read by ensureListenerRegistered. Nothing resets it, so
     * once it is set each later registerLocationChange attaches the dispatcher to the provider
     * again.
     */
    private boolean             locationRemoved;

    private Logger              logger = LoggerService.getLogger("LocationServiceImpl");

    private LocationServiceImpl() {
        provider = new DidiLocationProvider();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void init(final Context context, Business business) {
        Utils.checkNotNull(context, "context == null");
        // The provider is initialised only when a business with a user exists; otherwise the
        // provider's calls stay no-ops. The package name serves as the app id.
        if(business != null && business.getUser() != null) {
        provider.init(context, context.getPackageName(), business.getUser().getPhone(), 
        		business.getVersionName(), business.getModelKey(), business.getLocationInterval());
        }
    }

    @Override
    public void requestOnceLocation(final DIDILocationListener listener) {
        Utils.checkNotNull(listener, "didiLocationListener == null");
        // One-shot requests bypass the dispatcher and go straight to the provider.
        provider.requestOnceLocation(listener);
    }

    @Override
    public DIDILocation getLastKnownLocation() {
        return provider.getLastKnownLocation();
    }

    @Override
    public int registerLocationChange(final DIDILocationListener listener) {
        Utils.checkNotNull(listener, "didiLocationListener == null");
        // The dispatcher is attached before the listener is added. The result is 0 for a new
        // listener, or -1 if the same listener is already in the set.
        ensureListenerRegistered();
        return dispatcher.addListener(listener);
    }

    private void ensureListenerRegistered() {
        // Attaches on first use, creating the dispatcher, and again after removeAllLocationChange
        // has detached it.
        if (dispatcher == null || locationRemoved) {
            if (dispatcher == null) {
                dispatcher = new ListenerDispatcher();
            }
            provider.registerLocationChange(dispatcher);
        }
    }

    @Override
    public int unregisterLocationChange(final DIDILocationListener listener) {
        Utils.checkNotNull(listener, "didiLocationListener == null");
        // Before any registerLocationChange there is no dispatcher, so nothing can be removed.
        // This only removes the listener from the set; the dispatcher stays attached to the SDK.
        if (dispatcher == null) {
            return -1;
        }
        return dispatcher.removeListener(listener);
    }

    @Override
    public void setLocateMode(final Config.LocateMode mode) {
        if (mode != null) {
            provider.setLocateMode(mode);
        }
    }

    // will remove all register and register again.
    @Override
    public synchronized void setInterval(final DIDILocationUpdateOption.IntervalMode mode) {
        // A null mode is ignored. Unregistering then registering makes the new interval apply to
        // updates already running, not just to later registrations.
        if (mode != null) {
            provider.setInterval(mode);
            // re-register location service
            provider.unregisterLocationChange(dispatcher);
            provider.registerLocationChange(dispatcher);
        }
    }

    @Override
    public void removeAllLocationChange() {
        // The listener set is kept; only delivery from the SDK stops until the next
        // registerLocationChange.
        provider.unregisterLocationChange(dispatcher);
        locationRemoved = true;
    }

    @Override
    public void setFile(final File file) {
        provider.setFile(file);
    }

    @Override
    public void startService(final Context context, Business business) {
        init(context, business);
    }

    @Override
    public void stopService() {
    }

    class ListenerDispatcher implements DIDILocationListener {

        /**
         * Every access synchronises on this set itself, which is the lock shared by all add,
         * remove and fan-out paths.
         */
        private Set<DIDILocationListener> listeners;

        ListenerDispatcher() {
            listeners = new HashSet<>();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        private int addListener(final DIDILocationListener listener) {
            synchronized (listeners) {
                // HashSet semantics: 0 when the listener was added, -1 when an equal listener was
                // already present.
                return listeners.add(listener) ? 0 : -1;
            }
        }

        private int removeListener(final DIDILocationListener listener) {
            synchronized (listeners) {
                return listeners.remove(listener) ? 0 : -1;
            }
        }

        /**
         * Runs on every fix and logs the whole listener set at debug level, under the same lock.
         */
        private void dumpListeners() {
            if (listeners != null) {
                synchronized (listeners) {
                    logger.debug("dump DIDILocationListener is "
                            + Arrays.toString(listeners.toArray()));
                }
            }
        }

        @Override
        public void onLocationChanged(final DIDILocation location) {
            dumpListeners();
            logger.debug("onLocationChanged: " + location);
            // Listeners run while the set's lock is held, so another thread's add or remove waits
            // until all of them have returned. HashSet gives no delivery order.
            synchronized (listeners) {
                for (DIDILocationListener listener : listeners) {
                    listener.onLocationChanged(location);
                }
            }
        }

        @Override
        public void onLocationError(final int errNo, final ErrInfo errInfo) {
            synchronized (listeners) {
                for (DIDILocationListener listener : listeners) {
                    listener.onLocationError(errNo, errInfo);
                }
            }
        }

        @Override
        public void onStatusUpdate(
                final String bundle, final int status, final String arg1) {
            synchronized (listeners) {
                for (DIDILocationListener listener : listeners) {
                    listener.onStatusUpdate(bundle, status, arg1);
                }
            }
        }
    }
}
