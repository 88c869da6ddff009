/*
 * Prepares the business layer before the Swarm loader runs and then describes the business to it.
 * beforeLoader registers this object as the LayerProvider and sets up the app context, utilities,
 * preferences and the business-id constant. It then attaches a ViewState through ServiceLayer,
 * initializes the managers and returns a Business carrying ids, version, a live user, the push
 * endpoint and a role. As a provider, getLayerMapping pairs each service interface with an
 * implementation class.
 */
package com.didi.soda.customer;

import android.content.Context;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.application.SwarmLifecycleListener;
import com.didi.sdk.dependency.ConstantHolder;
import com.didi.sdk.dependency.ConstantListener;
import com.didi.sdk.security.SecurityUtil;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.config.Preferences;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.layer.BasePushManager;
import com.didi.soda.customer.layer.CardLayer;
import com.didi.soda.customer.layer.LoginManager;
import com.didi.soda.customer.layer.MapProvider;
import com.didi.soda.customer.layer.SystemInfoProvider;
import com.didi.soda.customer.layer.UuidProvider;
import com.didi.soda.customer.rpc.ServerUrls;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.onesdk.layer.LayerProvider;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;
import com.didi.soda.onesdk.layer.serviceinterface.InfoLayer;
import com.didi.soda.onesdk.layer.serviceinterface.PageLayer;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewController;
import com.didi.soda.onesdk.layer.serviceinterface.a.ViewState;
import com.didi.soda.onesdk.layer.serviceinterface.b.MapPresenter;
import com.didi.soda.onesdk.layer.serviceinterface.push.PushService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.foundation.util.PackageUtil;

import java.util.HashMap;
import java.util.Map;

@ServiceProvider(SwarmLifecycleListener.class)
public class SwarmInit implements SwarmLifecycleListener, LayerProvider {

    @Override
    public Business beforeLoader(Context context) {
        // registerSwarm runs before initLayers, which looks up ViewController through
        // ServiceLayer; getLayerMapping below pairs ViewController with LoginManager.
        registerSwarm();
        // AppContextHolder receives the context here, ahead of the config, layer and manager
        // steps.
        initUtils(context);
        initConfig(context);
        initLayers(context);
        initManagers();

        Business business = new Business();
        // The ConstantListener in initConfig returns this same id, "379", so change both together.
        business.setBusinessId("379");
        // The cached city id is converted with String.valueOf, so 1 becomes "1".
        business.setCityId(String.valueOf(LocationUtil.getCachedCityId()));
        business.setVersionName(PackageUtil.getVersionName(context));

        business.setModelKey("YOUR_MODEL_KEY");

        // Each getter calls OneSdkUtil on every use, so later login changes show up without
        // rebuilding Business. OneSdkUtil's names are crossed: getUid gives the phone, getPhone the
        // token and getDeviceId the uid.
        business.setUser(new Business.User() {
            @Override
            public String getUid() {
                return OneSdkUtil.getDeviceId();
            }

            @Override
            public String getToken() {
                return OneSdkUtil.getPhone();
            }

            @Override
            public String getPhone() {
                return OneSdkUtil.getUid();
            }

            @Override
            public boolean isAuthenticated() {
                return true;
            }
        });

        business.setModelKey("YOUR_MODEL_KEY");
        // Push connection settings: the host from ServerUrls, the port as the fixed string
        // "25269", and role 1.
        business.setPushIp(ServerUrls.getPushHost());
        business.setPushPort("25269");
        business.setRole(1);
        return business;
    }

    private void initUtils(Context context) {
        AppContextHolder.setAppContext(context);

        SystemUtil.init(context);

        SecurityUtil.init(context);
    }

    private void initConfig(Context context) {
        Preferences.getInstance().init(context);
        ConstantHolder.getInstance().setConstantListener(new ConstantListener() {
            @Override
            public String[] getBusinessIds() {
                // A new one-element array is built on every call.
                return new String[]{"379"};
            }
        });
    }

    private void initLayers(Context context) {
        ViewState state = new ViewState();
        state.setIndex(50010);
        ServiceLayer.getService(ViewController.class).attachState(context, state);
    }

    private void registerSwarm() {
        // Registers this instance, whose getLayerMapping supplies the layer bindings.
        ServiceLayer.registerProvider(SwarmInit.this);
    }

    private void initManagers() {
        ManagerRegistry.init();
    }

    /**
     * Nothing runs after loading; all setup is in beforeLoader.
     */
    @Override
    public void afterLoader() {
    }

    @Override
    public Map<Class, Class> getLayerMapping() {
        // Each call builds a new HashMap with six entries, keyed by service interface with the
        // implementing class as the value, for example PageLayer to CardLayer.
        HashMap<Class, Class> mapping = new HashMap<>();
        mapping.put(AddressLayer.class, SystemInfoProvider.class);
        mapping.put(PageLayer.class, CardLayer.class);
        mapping.put(PushService.class, BasePushManager.class);
        mapping.put(InfoLayer.class, UuidProvider.class);
        mapping.put(MapPresenter.class, MapProvider.class);
        mapping.put(ViewController.class, LoginManager.class);
        return mapping;
    }
}
