/*
 * Reduces the list to its first item after sorting by the item type's own ordering, and marks that
 * item shown.
 */
package com.didi.soda.customer.splash.filter;

import com.didi.soda.customer.storage.SplashConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 排序后选中第一个，标记为已展示，返回给调用者
 *
 */
public class TopItemFilter implements SplashFilter {

    @Override
    public List<SplashConfig.SplashConfigItem> filter(List<SplashConfig.SplashConfigItem> items) {
        SplashConfig.SplashConfigItem item = null;
        if (items.size() > 0) {
            // Sorting happens in place on the list passed in, and the shownFlag change is made on
            // the shared object, which pickSplash then saves.
            Collections.sort(items);
            item = items.get(0);
        }
        if(item != null){
            item.shownFlag = 1;
        }
        List<SplashConfig.SplashConfigItem> result = new ArrayList<SplashConfig.SplashConfigItem>();
        if(item != null){
            result.add(item);
        }
        return result;
    }

}
