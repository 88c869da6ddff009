// Stand-in for the swarm launcher SDK's service lookup (outside code): finds a service that an activator
// registered in the running framework, or null. The host Application is a framework service from the start: before
// the framework is launched, it is the process's own application.
package com.didichuxing.swarm.launcher.util;

import android.app.Application;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public final class SwarmServices {
    private SwarmServices() {
    }

    public static <T> T lookup(Class<T> clazz) {
        BundleContext context = SwarmLauncher.getInstance().getBundleContext();
        if (context == null) {
            return clazz == Application.class ? clazz.cast(currentApplication()) : null;
        }
        ServiceReference<T> reference = context.getServiceReference(clazz);
        return reference == null ? null : context.getService(reference);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
