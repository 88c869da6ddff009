/*
 * Shows a bind-success screen with a white toolbar and a region-dependent title, then closes
 * itself three seconds later. onCreate applies the theme, inflates the layout, sets up the toolbar
 * and posts a delayed finish through handler; onDestroy removes that pending finish so it never
 * runs once the activity is destroyed.
 */
package com.didi.sdk.payment.creditcard.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.sdk.fastframe.view.BaseActivity;
import com.didi.sdk.pay.sign.util.AreaWordUtil;
import com.didi.sdk.payment.R;

@Deprecated
public class BindCardSuccessActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so the delayed finish is posted to that
     * thread's looper.
     */
    private Handler handler = new Handler();


    public static void launch(Context context) {
        context.startActivity(new Intent(context, BindCardSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Apply theme to this activity before super.onCreate.
        applyTheme();
        // setTheme has to take effect before any views are inflated, which is why the theme is set
        // ahead of this call and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_activity_bind_card_success);
        setupToolbar();
        finishAfterDelay(3000);
    }

    private void applyTheme() {
        setTheme(R.style.GlobalActivityTheme);
        StatusBarLightingCompat.setStatusBarBgLightning(this, true, getResources().getColor(R.color.white));
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_main);
        // Guarded because the layout might not contain toolbar_main, in which case only the title
        // is set.
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.WHITE);
        }
        // The title resource is picked by AreaWordUtil rather than fixed here.
        setTitle(getString(AreaWordUtil.getCreditCardTitleResId()));
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {

    }

    private void finishAfterDelay(long millis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, millis);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null clears every callback and message on this handler, including the pending
        // finish, so leaving the screen early does not trigger a later finish.
        handler.removeCallbacksAndMessages(null);
    }
}
