package com.didi.app.nova.foundation.swarm;

import android.app.Application;
import com.didi.app.nova.foundation.Business;
import com.didichuxing.apollo.sdk.swarm.ToggleService;
import com.didichuxing.apollo.sdk.swarm.impl.ToggleServiceImpl;
import com.didichuxing.swarm.toolkit.BusinessContextService;
import com.didichuxing.swarm.toolkit.ConfigurationService;
import com.didichuxing.swarm.toolkit.DeviceService;
import com.didichuxing.swarm.toolkit.DistributionService;
import com.didichuxing.swarm.toolkit.LanguageService;
import com.didichuxing.swarm.toolkit.LocationService;
import com.didichuxing.swarm.toolkit.OmegaService;
import com.didichuxing.swarm.toolkit.UserService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The app's swarm activator: registers the toolkit services the plugins look up.
 */
public class Activator implements BundleActivator {
    /** Activators of the plugins that the launcher starts beside this one. */
    public static final String[] ASSET_BUNDLES = {
            "com.didi.sdk.logging.file.catchlog.CatchlogActivator",
            "com.didichuxing.afanty.catchlog.activator.CatchlogActivator"
    };

    private final Application application;
    private final Business business;

    public Activator(Application application, Business business) {
        this.application = application;
        this.business = business;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(BusinessContextService.class, new BusinessContextImpl(business), null);
        context.registerService(DeviceService.class, new DeviceServiceImpl(), null);
        context.registerService(DistributionService.class, new DistributionServiceImpl(), null);
        context.registerService(LanguageService.class, new LanguageServiceImpl(), null);
        context.registerService(LocationService.class, new LocationServiceImpl2(business), null);
        context.registerService(OmegaService.class, new OmegaServiceImpl(), null);
        context.registerService(ToggleService.class, new ToggleServiceImpl(), null);
        context.registerService(UserService.class, new UserServiceImpl(business), null);
        context.registerService(ConfigurationService.class, new ConfigurationServiceImpl(application), null);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
