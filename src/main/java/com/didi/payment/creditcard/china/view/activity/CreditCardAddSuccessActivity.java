/*
 * Shows the card-bound success screen and closes itself, either after a 3000 ms delay or when the
 * title bar arrow is tapped. The delayed close is posted on a Handler, and onDestroy clears it so
 * the runnable cannot fire after the activity is gone.
 */
package com.didi.payment.creditcard.china.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.payment.creditcard.R;
import com.didi.sdk.view.titlebar.CommonTitleBar;

/**
 * 添加卡成功页面，延迟后自动关闭
 *
 */
public class CreditCardAddSuccessActivity extends FragmentActivity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_activity_bind_success);
        initTitleBar();
        // The page closes 3000 ms after creation unless the user leaves earlier.
        finishDelayed(3000L);
    }

    private void initTheme() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
    }

    private void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.one_payment_creditcard_pagetitle);
        titleBar.setRightVisible(View.INVISIBLE);
        titleBar.setTitleBarLineVisible(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 延迟退出页面
     */
    private void finishDelayed(long delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, delayed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post, including the delayed finish when the user has
        // already left.
        handler.removeCallbacksAndMessages(null);
    }
}
