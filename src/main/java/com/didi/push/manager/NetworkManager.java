/*
 * Watches connectivity broadcasts and tells registered listeners whether the network is usable.
 * init stores the context and registers an inner receiver for CONNECTIVITY_ACTION. On each
 * broadcast, SystemUtil.isNetworkEnable decides whether every listener gets onConnected or
 * onDisconnected. destroy clears the listeners and unregisters the receiver with the stored
 * context, so it must come after init.
 */
package com.didi.push.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.didi.hotpatch.Hack;
import com.didi.push.utils.SystemUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkManager {
    private Context context;
    private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
    /**
     * Copy-on-write, so listeners can be added or removed from other threads while a broadcast is
     * being delivered.
     */
    private CopyOnWriteArrayList<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();

    public NetworkManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void addNetworkListener(NetworkStateListener networkStateListener) {
        if (networkStateListener != null) listeners.add(networkStateListener);
    }

    public void removeNetworkListener(NetworkStateListener networkStateListener) {
        if (networkStateListener != null) listeners.remove(networkStateListener);
    }


    public void init(Context context) {
        this.context = context;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, intentFilter);
    }

    public void destroy() {
        listeners.clear();
        // Requires init to have run; before that, context is null.
        context.unregisterReceiver(networkReceiver);
    }


    private void notifyDisconnected() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onDisconnected();
        }
    }

    private void notifyConnected() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onConnected();
        }
    }

    /**
     * Package-private callback pair; each broadcast calls exactly one of the two methods on each
     * listener.
     */
    interface NetworkStateListener {

        void onConnected();

        void onDisconnected();
    }

    private class NetworkChangeReceiver extends BroadcastReceiver {

        private NetworkChangeReceiver() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // State changes are not deduplicated: every broadcast notifies again, so listeners can
            // get repeated onConnected calls.
            if (SystemUtil.isNetworkEnable(context)) {
                notifyConnected();
            } else {
                notifyDisconnected();
            }
        }
    }
}
