// Stand-in for the swarm launcher SDK's service lookup (outside code): finds a service that an activator
// registered in the running framework, or null.
package com.didichuxing.swarm.launcher.util;

import com.didichuxing.swarm.launcher.SwarmLauncher;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public final class SwarmServices {
    private SwarmServices() {
    }

    public static <T> T lookup(Class<T> clazz) {
        BundleContext context = SwarmLauncher.getInstance().getBundleContext();
        if (context == null) {
            return null;
        }
        ServiceReference<T> reference = context.getServiceReference(clazz);
        return reference == null ? null : context.getService(reference);
    }
}
