/*
 * When a tracked range starts, opens SplashActivity only if SplashLoader yields a config item with
 * a non-empty image URL, then refreshes the loader in either case.
 */
package com.didi.soda.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.soda.customer.activity.SplashActivity;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.app.RangeListener;
import com.didi.soda.customer.splash.SplashLoader;
import com.didi.soda.customer.storage.SplashConfig;

/**
 * app启动时，仅当闪屏图片不为空时，跳转到闪屏
 */
public class SplashStartListener implements RangeListener {

    @Override
    public void onRangeStart(long timeStamp, long totalDuration) {
        SplashConfig.SplashConfigItem item = SplashLoader.getInstance().advance();
        if (item != null && !TextUtils.isEmpty(item.imageUrl)) {
            Intent intent = new Intent(AppContextHolder.getAppContext(), SplashActivity.class);
            Bundle bundle = new Bundle();
            // The Bundle passes "from" set to 1 to SplashActivity, which is started from the
            // application context rather than from an activity.
            bundle.putInt("from", 1);
            intent.putExtras(bundle);
            AppContextHolder.getAppContext().startActivity(intent);
        }
        // refresh runs after advance has been read, whether or not the splash was shown.
        SplashLoader.getInstance().refresh();
    }

    @Override
    public void onRangeEnd(long timeStamp, long totalDuration) {

    }
}
