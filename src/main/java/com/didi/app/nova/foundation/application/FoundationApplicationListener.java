/*
 * Main startup listener, found by ApplicationDelegateImpl through its ServiceProvider annotation,
 * that builds the Business settings and starts the app's services in a fixed order. onCreate first
 * asks SwarmLifecycleListener providers for the Business, then registers and starts services with
 * it, launches Swarm with an Activator and its asset bundles, warms a clipboard manager by
 * reflection, and sets up Omega reporting. The Business object is shared by the launchers and by
 * the Omega callbacks, which read its current user each time they are called. The remaining
 * lifecycle callbacks and frameworkEvent do nothing.
 */
package com.didi.app.nova.foundation.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.service.ServiceLauncher;
import com.didi.app.nova.foundation.swarm.Activator;
import com.didichuxing.afanty.AfantySDK;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.foundation.util.PackageUtil;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

@ServiceProvider(ApplicationLifecycleListener.class)
public class FoundationApplicationListener implements ApplicationLifecycleListener,FrameworkListener {
    private Application application;
    private Business business;


    @Override
    public void onCreate(Application application) {
        this.application = application;


        // Must come first, because business is passed to ServiceLauncher, the Activator and the
        // Omega callbacks below.
        loadBusiness(this.application);

        ServiceLauncher.getInstance().registerService();
        ServiceLauncher.getInstance().start(application, business);

        // This listener is passed as the framework listener, so Swarm framework events arrive at
        // frameworkEvent, which ignores them.
        SwarmLauncher.getInstance().launch(this.application,
                new Activator(this.application, business),
                Activator.ASSET_BUNDLES, this);

        initClipboardManager();

        initOmegaSdk();
    }

    /**
     * Calls each provider's beforeLoader in turn and each result replaces the last, so with two
     * providers the second one's Business is kept; with none, business stays null.
     */
    private void loadBusiness(Application application){
        Iterator<SwarmLifecycleListener> iterator = ServiceLoader.load(SwarmLifecycleListener.class)
                .iterator();
        while (iterator.hasNext()){
            SwarmLifecycleListener swarmLifecycle = iterator.next();
            business = swarmLifecycle.beforeLoader(application);
        }
    }

    private void initOmegaSdk() {
        // The version reported to Omega is the manifest meta-data value under the key issue, and
        // it is set before init runs.
        OmegaSDK.setAppVersion(PackageUtil.getMetaData(application, "issue"));
        OmegaSDK.init(application);

        OmegaSDK.setGetPhone(new OmegaConfig.IGetPhone() {
            @Override
            public String getPhone() {
                // Looked up on every call, so a user set on Business after startup is still
                // reported; with no user an empty string is sent.
                return business.getUser() == null ? "" : business.getUser().getPhone();
            }
        });

        OmegaSDK.setGetUid(new OmegaConfig.IGetUid() {
            @Override
            public String getDidiPassengerUid() {
                return business.getUser() == null ? "" : business.getUser().getUid();
            }
        });

        //主动上报crash到服务器
        AfantySDK.setReportToOmegaServer(true);
    }



    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration configuration) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void frameworkEvent(FrameworkEvent frameworkEvent) {

    }



    private void initClipboardManager() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                // Loads and initializes AsyncTask's class on the thread running onCreate, before
                // the reflective clipboard call below.
                Class.forName(AsyncTask.class.getCanonicalName());
            }
            // Device-specific class looked up by name; where it is absent, the
            // ClassNotFoundException is caught and printed and startup continues.
            Class<?> aClass = Class.forName("android.sec.clipboard.ClipboardUIManager");
            Method getInstance = aClass.getDeclaredMethod("getInstance", Context.class);
            getInstance.setAccessible(true);
            // getInstance is static, hence the null target; it receives the application Context.
            getInstance.invoke(null, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
