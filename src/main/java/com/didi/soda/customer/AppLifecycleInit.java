/*
 * Sets up the app's SDKs once, at application start. onCreate calls a fixed chain of initializers,
 * mostly static or singleton setters, so each step changes global state rather than fields of this
 * class. The private init methods hold the larger steps: the hot-patch download, debug and leak
 * tooling with a service registry backed by EventBus2, the security SDK, and the network engine
 * with its statistics callbacks. The upgrade, activity-stack and lifecycle managers come after the
 * network step, and the pay proxies are installed last, under a condition. The other lifecycle
 * callbacks are empty.
 */
package com.didi.soda.customer;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.didi.app.nova.foundation.application.ApplicationLifecycleListener;
import com.didi.app.nova.skeleton.ServiceRegistry;
import com.didi.app.nova.skeleton.Skeleton;
import com.didi.app.nova.skeleton.image.Fly;
import com.didi.dynamic.manager.DownloadManager;
import com.didi.nova.assembly.web.FusionEngineConfigurator;
import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.onehotpatch.downloader.HotPatchDownloadListener;
import com.didi.sdk.util.SystemUtil;
import com.didi.security.wireless.DAQException;
import com.didi.one.login.LoginFacade;
import com.didi.one.login.LoginInitParam;
import com.didi.security.wireless.ISecurityDispatcher;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.app.AppLifecycleManager;
import com.didi.soda.customer.app.ActivityStackManager;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.h5.hybird.CustomerGlobalJsBridge;
import com.didi.soda.customer.h5.hybird.CustomerHybridModule;
import com.didi.soda.customer.h5.hybird.CustomerWebConfig;
import com.didi.soda.customer.push.PushManager2;
import com.didi.soda.customer.payment.PayProxy;
import com.didi.soda.customer.payment.PayWebListener;
import com.didi.sdk.payment.view.browser.WebViewListenerHolder;
import com.didi.soda.customer.support.ImManager;
import com.didi.soda.customer.support.LogConfig;
import com.didi.soda.customer.upgrade.UpgradeManager;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.router.PageRouter;
import com.didichuxing.alpha.lag.BlockCanary;
import com.didichuxing.alpha.lag.BlockCanaryContext;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import didihttp.StatisticalCallback;
import didihttp.StatisticalContext;

import didinet.NetEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * Declared as a provider of ApplicationLifecycleListener with priority 1, so it is found through
 * the service-provider lookup instead of being created by name.
 */
@ServiceProvider(priority = 1, value = ApplicationLifecycleListener.class)
public class AppLifecycleInit implements ApplicationLifecycleListener {

    @Override
    public void onCreate(Application application) {
        // Hot-patch setup runs first, so the module check and download begin before any other SDK
        // here is initialized.
        initHotPatch(application);
        initDebugTools(application);
        initSecurity(application);
        LoginFacade.init(application, new LoginInitParam());
        Fly.setup(application);
        /* 注册路由监听 */
        PageRouter.registerCallback("sodacustomer://soda", new ThirdPartyInit.HybridEventListener());

        // The hybrid web engine is configured fluently: the business agent, the global JS bridge
        // class and the module named "Customer" are set first, and init() is called last.
        FusionEngineConfigurator.getInstance(application)
                .setBusinessAgent(new CustomerWebConfig(application))
                .setGlobalJsBridge(CustomerGlobalJsBridge.class)
                .addModule("Customer", CustomerHybridModule.class)
                .init();

        PushManager2.getInstance().registerListeners();

        ImManager.init(application);

        // BuildConfig.DEBUG is the constant false in BuildConfig, so initLogger runs in this
        // build.
        if (!BuildConfig.DEBUG) {
            LogConfig.initLogger();
        }
        initNetwork(application);

        UpgradeManager.configure();

        ActivityStackManager.getInstance().init(application);
        AppLifecycleManager.getInstance().register(application);

        // The pay proxies are installed only when AppContextHolder reports it is not enabled.
        if (!AppContextHolder.isEnabled()) {
            CommonProxyHolder.setProxy(new PayProxy());
            WebViewListenerHolder.setListener(new PayWebListener());
        }
    }

    private void initSecurity(Context context) {
        try {
            // The security SDK gets a dispatcher whose five methods all return fixed values. A
            // DAQException is only printed, so onCreate goes on with the rest of the setup.
            com.didi.security.wireless.SecurityManager.initialize(context, "", new ISecurityDispatcher() {
                @Override
                public boolean sendMsg(int i, byte[] bytes) {
                    return false;
                }

                @Override
                public double getLng() {
                    return 0;
                }

                @Override
                public double getLat() {
                    return 0;
                }

                @Override
                public String getA3() {
                    return null;
                }

                @Override
                public String getSuuid() {
                    return null;
                }
            });
        } catch (DAQException e) {
            e.printStackTrace();
        }
    }

    private void initDebugTools(Context context) {
        BlockCanary.install(context, new BlockCanaryContext());
        Skeleton.setReferenceWatcher(new Skeleton.ReferenceWatcher() {

            @Override
            public void watch(Object object) {

            }

            @Override
            public void logBreadcrumb(String msg, String category, String className) {

            }
        });

        Skeleton.enableLeakCanary();

        // allocService resolves every requested class through EventBus2.get. releaseService does
        // nothing, so services that are handed out are not given back anywhere.
        Skeleton.setServiceRegistry(new ServiceRegistry() {

            @Override
            public Object allocService(Class aClass) {
                return EventBus2.get(aClass);
            }

            @Override
            public void releaseService(Object o) {

            }
        });

    }


    private void initNetwork(Context context) {
        // The Omega channel is set from SystemUtil before the network engine is configured and
        // before any of the HTTP statistics events below are reported.
        OmegaSDK.setChannel(SystemUtil.getChannelId());
        // The Apollo and Omega adapters and both statistics callbacks are attached to the
        // NetEngine singleton before create(context) is called at the end.
        NetEngine netEngine = NetEngine.getInstance();
        netEngine.setApolloAPI(new ThirdPartyInit.ApolloApiImpl());
        netEngine.setOmegaAPI(new ThirdPartyInit.OmegaApiImpl());
        netEngine.addStatisticalCallback(new StatisticalCallback() {
            @Override
            public void onStatisticalDataCallback(StatisticalContext context) {
                // Each request's map starts with the request URL. The context then adds its Omega
                // data, and the whole map is sent as an HTTP transaction event.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("url", context.getRequest().url().toString());
                context.addDataToOmega(map);
                OmegaSDK.trackHttpTransactionEvent(map);
            }
        });
        netEngine.addStatisticalCallback(new StatisticalCallback() {
            @Override
            public void onStatisticalDataCallback(StatisticalContext context) {
                // A request is logged only if the context adds local-storage data. If
                // addDataToLocalStorage leaves the map empty, nothing is written; otherwise the
                // URL is added and the map goes to Logger2 under the tag HTTP_LOG.
                Map map = new HashMap<String, String>();
                context.addDataToLocalStorage(map);

                if (!map.isEmpty()) {
                    map.put("url", context.getRequest().url().toString());
                    Logger2.d("HTTP_LOG", map.toString());
                }
            }
        });
        netEngine.create(context);
    }

    /**
     * This callback and the ones below are empty, so nothing set up in onCreate is torn down or
     * adjusted on termination, configuration or memory events.
     */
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
    public void onTrimMemory(Application application, int i) {

    }

    private void initHotPatch(Application application) {
        // The module URL host comes from PatchManager and is set statically before the
        // DownloadManager instance is fetched and given its extra parameters.
        DownloadManager.setModuleUrlHost(PatchManager.getHost(application));
        DownloadManager downloadManager = DownloadManager.getInstance(application);
        downloadManager.setExtraParameter(PatchManager.getAppKey(application), OneSdkUtil.getPhone(), -1, -1.0, -1.0, "");
        // The listener is registered under key 1 before checkModuleAndDownload is triggered.
        downloadManager.addDownloadListener(1, new HotPatchDownloadListener(application));
        downloadManager.checkModuleAndDownload();
    }
}
