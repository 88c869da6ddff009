/*
 * Blocks every splash for two hours after the last one shown, using the time SplashUtils stores
 * when a pick succeeds.
 */
package com.didi.soda.customer.splash.filter;

import com.didi.soda.customer.splash.SplashUtils;
import com.didi.soda.customer.storage.SplashConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 冷却过滤器
 */
public class CooldownFilter implements SplashFilter {

    /**
     * 连续两次开屏的时间，单位毫秒
     */
    private static final long COOLDOWN_MS = (60 * 60 * 1000 * 2);

    @Override
    public List<SplashConfig.SplashConfigItem> filter(List<SplashConfig.SplashConfigItem> items) {
        List<SplashConfig.SplashConfigItem> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        long lastShowTime = SplashUtils.getLastShowTime();
        // 在两个小时之内，不展示
        if (now - lastShowTime < COOLDOWN_MS) {
            return result;
        }
        return items;
    }


}
