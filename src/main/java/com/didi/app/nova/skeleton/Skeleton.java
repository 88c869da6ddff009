package com.didi.app.nova.skeleton;

/**
 * Global settings of the page framework: a watcher told of destroyed pages (leak detection) and of
 * navigation breadcrumbs, and the registry services come from.
 */
public final class Skeleton {

    /**
     * Watches objects that should be collected soon, and records breadcrumbs.
     */
    public interface ReferenceWatcher {
        void watch(Object object);

        void logBreadcrumb(String msg, String category, String className);
    }

    private static ReferenceWatcher referenceWatcher;
    private static boolean leakCanaryEnabled;
    private static ServiceRegistry serviceRegistry;

    private Skeleton() {
    }

    public static void setReferenceWatcher(ReferenceWatcher watcher) {
        referenceWatcher = watcher;
    }

    /**
     * Destroyed pages are handed to the reference watcher from now on.
     */
    public static void enableLeakCanary() {
        leakCanaryEnabled = true;
    }

    public static void setServiceRegistry(ServiceRegistry registry) {
        serviceRegistry = registry;
    }

    public static ServiceRegistry getServiceRegistry() {
        return serviceRegistry;
    }

    static void watch(Object object) {
        if (leakCanaryEnabled && referenceWatcher != null) {
            referenceWatcher.watch(object);
        }
    }

    static void breadcrumb(String msg, Page page) {
        if (referenceWatcher != null) {
            referenceWatcher.logBreadcrumb(msg, "page", page.getClass().getName());
        }
    }
}
