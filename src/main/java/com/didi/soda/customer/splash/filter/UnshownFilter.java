/*
 * Rotates through items so that each is shown once before any repeats.
 */
package com.didi.soda.customer.splash.filter;

import com.didi.soda.customer.storage.SplashConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示次数过滤器（保证每个开屏都有机会展示）
 *
 */
public class UnshownFilter implements SplashFilter {

    @Override
    public List<SplashConfig.SplashConfigItem> filter(List<SplashConfig.SplashConfigItem> items) {
        List<SplashConfig.SplashConfigItem> resultItems = new ArrayList<>();
        // 找到还没有展示过的
        for(SplashConfig.SplashConfigItem item : items){
            if(item.shownFlag == 0){
                resultItems.add(item);
            }
        }
        // 如果全部都展示过，重置展示标记
        if(resultItems.size() == 0){
            items.forEach(s -> {
                s.shownFlag = 0;
            });
        }else{
            items = resultItems;
        }
        return items;
    }

}
