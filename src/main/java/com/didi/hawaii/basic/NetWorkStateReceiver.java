/*
 * Uploads pending navigation logs when the device's network state changes, at most once per
 * 60-second window. The receiver checks which networks exist and calls HWNavLogger.uploadLog for
 * Wi-Fi, and for mobile data only when NetworkPolicy.canUploadOnMobile allows it. Before Lollipop
 * it asks for the Wi-Fi and mobile networks by type and needs them connected; on newer versions it
 * walks every network and matches on type alone.
 */
package com.didi.hawaii.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.didi.hawaii.log.HWNavLogger;

public class NetWorkStateReceiver extends BroadcastReceiver {
    /**
     * Time of the last accepted broadcast in epoch milliseconds, kept per receiver instance; 0
     * means none yet, so the first broadcast always passes.
     */
    private long lastCheckTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 60秒之后才允许执行补发日志
        if(0 == lastCheckTime || System.currentTimeMillis() - lastCheckTime > 60 * 1000) {
            // The stamp is taken before the null-context check, so a broadcast with no context
            // still uses up the window.
            lastCheckTime = System.currentTimeMillis();
            if(null == context) {
                return;
            }
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager netManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if(null != netManager){
                    @SuppressWarnings("deprecation")
                    NetworkInfo wifiInfo = netManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Wi-Fi wins; mobile is only looked up when Wi-Fi is absent or down and policy
                    // permits mobile uploads.
                    if(null != wifiInfo && wifiInfo.isConnected()){
                        HWNavLogger.uploadLog();
                    } else if(NetworkPolicy.canUploadOnMobile()){
                        @SuppressWarnings("deprecation")
                        NetworkInfo moblieNetInfo = netManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if(null != moblieNetInfo && moblieNetInfo.isConnected()) {
                            HWNavLogger.uploadLog();
                        }
                    }
                }
            } else {
                ConnectivityManager conn =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if(conn != null){
                    // Each matching network triggers its own call, so Wi-Fi plus allowed mobile
                    // calls uploadLog twice.
                    Network[] networks = conn.getAllNetworks();
                    for(int i=0; i<networks.length; i++){
                        NetworkInfo networkInfo=conn.getNetworkInfo(networks[i]);
                        if(networkInfo!=null){
                            // Here only the network type is tested, not whether the network is
                            // connected.
                            if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI){
                               HWNavLogger.uploadLog();
                            }
                            else if(networkInfo.getType()==ConnectivityManager.TYPE_MOBILE){
                                if(NetworkPolicy.canUploadOnMobile()) {
                                    HWNavLogger.uploadLog();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
