// Stand-in for the swarm launcher SDK (outside code): it starts an OSGi framework (Apache Felix) inside the app,
// runs the app's activator and the plugin activators named by the bundle list in it, and reports framework events
// to the listener. Services that the activators register are found through SwarmServices.
package com.didichuxing.swarm.launcher;

import android.app.Application;
import com.didichuxing.swarm.runtime.SwarmPlugin;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkEvent;
import org.osgi.framework.FrameworkListener;

public final class SwarmLauncher {
    private static final SwarmLauncher INSTANCE = new SwarmLauncher();
    private Felix framework;

    private SwarmLauncher() {
    }

    public static SwarmLauncher getInstance() {
        return INSTANCE;
    }

    public synchronized void launch(Application application, BundleActivator activator, String[] bundles,
            FrameworkListener listener) {
        if (framework != null) {
            return;
        }
        List<BundleActivator> activators = new ArrayList<BundleActivator>();
        // the framework's init() starts the activators in this order; the Application service comes first
        final Application app = application;
        activators.add(new BundleActivator() {
            @Override
            public void start(BundleContext context) {
                context.registerService(Application.class.getName(), app, null);
            }

            @Override
            public void stop(BundleContext context) {
            }
        });
        activators.add(activator);
        List<String> missing = new ArrayList<String>();
        for (String name : bundles) {
            try {
                activators.add((BundleActivator) Class.forName(name).newInstance());
            } catch (Exception e) {
                missing.add(name);
            }
        }
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("org.osgi.framework.storage", new File(application.getCacheDir(), "swarm").getAbsolutePath());
        config.put("org.osgi.framework.storage.clean", "onFirstInit");
        config.put("felix.service.urlhandlers", "false");
        config.put("felix.systembundle.activators", activators);
        Felix felix = new Felix(config);
        framework = felix;
        // so the plugins know their bundle when they start
        for (BundleActivator each : activators) {
            if (each instanceof SwarmPlugin) {
                ((SwarmPlugin) each).attach(felix);
            }
        }
        try {
            felix.init();
            BundleContext context = felix.getBundleContext();
            if (listener != null) {
                context.addFrameworkListener(listener);
            }
            felix.start();
            for (String name : missing) {
                if (listener != null) {
                    listener.frameworkEvent(new FrameworkEvent(FrameworkEvent.ERROR, felix,
                            new ClassNotFoundException(name)));
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.frameworkEvent(new FrameworkEvent(FrameworkEvent.ERROR, felix, e));
            }
        }
    }

    public synchronized BundleContext getBundleContext() {
        return framework == null ? null : framework.getBundleContext();
    }
}
