/*
 * Keeps only items whose effective window contains the current time.
 */
package com.didi.soda.customer.splash.filter;

import com.didi.soda.customer.storage.SplashConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间段过滤器
 *
 */
public class TimeWindowFilter implements SplashFilter {

    @Override
    public List<SplashConfig.SplashConfigItem> filter(List<SplashConfig.SplashConfigItem> items) {
        List<SplashConfig.SplashConfigItem> resultItems = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (SplashConfig.SplashConfigItem item : items) {
            // 当前时间处于区间之内
            if(now > item.effectiveTimeFrom && now < item.effectiveTimeTo){
                resultItems.add(item);
            }
        }
        return resultItems;
    }

}
