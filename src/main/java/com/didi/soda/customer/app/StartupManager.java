/*
 * Runs startup work from one shared instance: it fetches server configuration into storage,
 * reports the device location in the background, and requests the location with a retry dialog.
 * loadServerConfig hands a non-null response to the ServerConfigStorage holder through EventBus2.
 * reportLocation signs and sends the coordinates off the calling thread. checkLocation,
 * requestLocation and showLocationDialog form a loop: a failed location request shows a dialog,
 * and its single button requests the location again.
 */
package com.didi.soda.customer.app;

import android.content.Context;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.common.map.model.LatLng;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.ServerConfigEntity;
import com.didi.soda.customer.rpc.request.ServerConfigRequest;
import com.didi.soda.customer.storage.ServerConfigStorage;
import com.didi.soda.customer.util.BackgroundExecutor;
import com.didi.soda.customer.util.CipherUtil;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.HomeService;

public class StartupManager {

    private StartupManager(){}

    /**
     * Lazy holder idiom: SingletonHolder is loaded and the instance built on the first call here,
     * and class initialisation makes that thread-safe.
     */
    public static StartupManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void loadServerConfig() {
        CustomerRpcFactory.getService().request(new RpcCallback<ServerConfigEntity>(new ServerConfigRequest()) {
            @Override
            public void onRpcSuccess(ServerConfigEntity data, long extra) {
                onServerConfigReceived(data, extra);
            }

            // A null response leaves the stored configuration as it was instead of clearing it.
            public void onServerConfigReceived(ServerConfigEntity data, long extra) {
                if (data != null) {
                    EventBus2.get(ServerConfigStorage.class).setData(data);
                }
            }

            @Override
            public void onRpcFailure(SFRpcException msg) {
                super.onRpcFailure(msg);
            }
        });
    }

    public void reportLocation() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The helper's coordinates are narrowed to float before sending, so any precision
                // beyond float is dropped.
                float latitude = (float) LocationUtil.getBestLatitude();
                float longitude = (float) LocationUtil.getBestLongitude();
                // The app sign from CustomerSystemUtil is run through CipherUtil.encrypt with a
                // fixed key string, and this is recomputed on every report.
                String sign = CipherUtil.encrypt("CIPHER_KEY_PLACEHOLDER", CustomerSystemUtil.getSign(AppContextHolder.getAppContext()));
                CustomerRpcFactory.getService().reportLocation(latitude, longitude, sign, new RpcCallback<Object>() {
                    @Override
                    public void onRpcSuccess(Object data, long extra) {

                    }

                    @Override
                    public void onRpcFailure(SFRpcException msg) {
                        super.onRpcFailure(msg);
                    }
                });
            }
        });
    }

    /**
     * A location request starts only when AppContextHolder.isEnabled() returns false; otherwise
     * the call does nothing.
     */
    public void checkLocation(final Context context, final ScopeContext scopeContext) {
        if (!AppContextHolder.isEnabled()) {
            requestLocation(context, scopeContext);
        }
    }

    private void requestLocation(Context context, final ScopeContext scopeContext) {
        // On success the home content is cleared through HomeService, and the received LatLng
        // itself is not used. On failure the retry dialog is shown.
        LocationUtil.requestLocationWithCache(new LocationUtil.LocationCallback() {
            @Override
            public void onLocationReceived(LatLng latLng) {
                ManagerRegistry.getService(HomeService.class).clearHome();
            }

            @Override
            public void onLocationFailed() {
                showLocationDialog(context, scopeContext);
            }
        }, false);
    }

    private void showLocationDialog(Context context, final ScopeContext scopeContext) {
        DialogHelper2.showLocationFailDialog(context, scopeContext.getNavigator(), new BaseDialogPage.DialogListener() {
            @Override
            public void onSingle() {
                super.onSingle();
                requestLocation(context, scopeContext);
            }
        });
    }

    private static class SingletonHolder {
        private static StartupManager INSTANCE = new StartupManager();
    }
}
