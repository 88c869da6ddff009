/*
 * Static lookup point for services: getService delegates to the ServiceLauncher singleton. It
 * returns null for classes that were never registered, and for every class before registerService
 * runs.
 */
package com.didi.app.nova.foundation.service;

import com.didi.hotpatch.Hack;

/**
 * Service 管理类
 * <p>
 * 提供获取 Service
 */
public class ServiceManager {

    public ServiceManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return ServiceLauncher.getInstance().getService(clazz);
    }
}
