/*
 * Shows the launch splash, asks for location, storage and phone permissions, then either hands off
 * to MainActivity or simply closes. The "from" extra picks the mode: 1 shows the current splash
 * item and finishes after SPLASH_DURATION_MS, while any other value advances to the next item and
 * enters MainActivity after AD_DURATION_MS. On a normal launch, a data URI is dispatched at once
 * if MainActivity already exists; otherwise it is stored as the "OutsideScheme" extra that
 * enterMain copies to MainActivity. One Handler carries the countdown and the delayed exits, and
 * onDestroy clears all of its callbacks.
 */
package com.didi.soda.customer.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.common.map.model.LatLng;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ActivityStackManager;
import com.didi.soda.customer.h5.CustomerWebActivity;
import com.didi.soda.customer.router.SchemeRouter;
import com.didi.soda.customer.splash.SplashLoader;
import com.didi.soda.customer.storage.SplashConfig;
import com.didi.soda.customer.util.FileUtils2;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.customer.util.PermissionUtil;
import com.didichuxing.sofa.permission.annotation.OnPermissionDenied;
import com.didichuxing.sofa.permission.annotation.OnPermissionGranted;
import com.didichuxing.sofa.permission.annotation.RequestPermissions;

@RequestPermissions
public class SplashActivity extends AppCompatActivity {

    /**
     * Held only from prepareLaunch until onDestroy, which drops it.
     */
    private LocationUtil.LocationCallback locationCallback;

    ImageView splashImage;
    RelativeLayout splashContainer;
    TextView skipText;

    /**
     * Read from the "from" extra: 1 selects the external-splash path, and any other value,
     * including the default 0, selects the normal path.
     */
    private int launchSource;
    /**
     * Used for the first check and for every re-request made through permissionCallback.
     */
    private final String[] requiredPermissions = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    };

    private static final int AD_DURATION_MS = 2000;    // 普通启动跳转主界面的延时
    private static final int SPLASH_DURATION_MS = 3000; // 外部闪屏显示时长
    private static final int COUNTDOWN_SECONDS = 3;     // 倒计时秒数
    private static final int COUNTDOWN_INTERVAL_MS = 1000; // 倒计时间隔

    /**
     * Created with the activity on the main thread, so every posted runnable runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Shared by the countdown runnable and buildSkipText, and it only ever goes down.
     */
    private int countdown = COUNTDOWN_SECONDS; // 初始值为3秒

    /**
     * Shared by the request and denial paths. An apply action asks again for the full permission
     * set, a go-setting action opens system settings, any other action does nothing, and cancel
     * closes the splash without launching.
     */
    private PermissionUtil.PermissionCallback permissionCallback = new PermissionUtil.PermissionCallback() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable hack) {
                }
            }
        }

        @Override
        public void onConfirm(int action) {
            if (action == PermissionUtil.ACTION_APPLY) {
                // 重新请求权限
                PermissionUtil.requestPermission(SplashActivity.this, 
                    requiredPermissions, permissionCallback);
            } else if (action == PermissionUtil.ACTION_GO_SETTING) {
                // 打开系统设置页面
                PermissionUtil.openPermissionSettings(SplashActivity.this);
            }
        }
        
        @Override
        public void onCancel() {
            // 用户取消，退出应用
            finish();
        }
    };

    public SplashActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable hack) {
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The views are looked up before showSplashImage, which uses all three.
        setContentView(R.layout.activity_customer_splash);
        splashImage = findViewById(R.id.customer_page_splash_image);
        splashContainer = findViewById(R.id.customer_page_splash_container);
        skipText = findViewById(R.id.customer_page_splash_skip);

        // 获取启动来源
        if (getIntent() != null) {
            launchSource = getIntent().getIntExtra("from", 0);
        }

        if (launchSource == 1) {
            // 外部闪屏
            SplashConfig.SplashConfigItem item = SplashLoader.getInstance().getCurrent();
            showSplashImage(item);
        } else {
            // 普通闪屏
            SplashConfig.SplashConfigItem item = SplashLoader.getInstance().advance();
            showSplashImage(item);
            // Only a normal launch with a data URI gets here. If MainActivity is already in the
            // stack, the scheme is dispatched directly and the splash closes without a permission
            // check, after clearing service activities unless the URI is a web scheme.
            if (getIntent() != null && getIntent().getData() != null) {
                String scheme = getIntent().getDataString();
                // MainActivity已启动，直接跳转即可
                if(ActivityStackManager.getInstance().hasActivity(MainActivity.class)){
                   if (!CustomerWebActivity.isWebScheme(Uri.parse(scheme))) {
                       ActivityStackManager.getInstance().clearServices();
                   }
                    SchemeRouter.dispatch(scheme);
                    finish();
                    return;
                } else {
                    // 交给MainActivity处理外部Scheme
                    Bundle bundle = new Bundle();
                    // Otherwise the scheme rides in this activity's own intent extras until
                    // enterMain copies them to MainActivity.
                    bundle.putString("OutsideScheme", scheme);
                    getIntent().putExtras(bundle);
                }
            }
        }

        // 权限检查
        checkPermissions();
    }

    /**
     * 设置闪屏界面
     *
     * @param item 闪屏资源对象
     */
    private void showSplashImage(SplashConfig.SplashConfigItem item) {
        // An image is used only when the item exists, its path is non-empty and the file is on
        // disk, and only then do the countdown and skip text appear. Otherwise both stay invisible
        // and the default background is shown.
        if (item != null && !TextUtils.isEmpty(item.imagePath)
            && FileUtils2.fileExists(item.imagePath)) {
            startCountdown();
            splashImage.setVisibility(View.VISIBLE);

            Glide.with(this).load(item.imagePath).into(splashImage);

            splashContainer.setBackgroundColor(getResources().getColor(R.color.white));

            splashImage.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable hack) {
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    // On an external splash a tap routes the item's scheme directly. On a normal
                    // launch it replaces any stored "OutsideScheme" with the item's jumpScheme, so
                    // MainActivity opens that target instead of the launch URI.
                    if (launchSource == 1) {
                        SchemeRouter.dispatch(item.jumpScheme);
                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("OutsideScheme", item.jumpScheme);
                        getIntent().putExtras(bundle);
                        enterMain();
                    }
                }
            });
        } else {
            splashImage.setVisibility(View.INVISIBLE);
            skipText.setVisibility(View.INVISIBLE);
            splashContainer.setBackgroundResource(R.drawable.soda_splash_background);
        }
    }

    /**
     * 倒计时
     */
    private void startCountdown() {
        // Steps once per second. Starting from 3, the text shows 3, then 2 at 1000 ms, then 1 at
        // 2000 ms; at 3000 ms the value reaches 0 and the runnable stops re-posting, leaving "1"
        // on screen.
        handler.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable hack) {
                    }
                }
            }

            @Override
            public void run() {
                countdown--;

                if (countdown > 0) {
                    skipText.setText(buildSkipText(countdown));
                    handler.postDelayed(this, COUNTDOWN_INTERVAL_MS);
                }
            }
        }, COUNTDOWN_INTERVAL_MS);

        skipText.setVisibility(View.VISIBLE);
        skipText.setText(buildSkipText(countdown));
        skipText.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable hack) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // On a normal launch, skip enters MainActivity and then drops every pending
                // callback, including the delayed enterMain from prepareLaunch, so it does not run
                // again. On an external splash, skip just finishes, and onDestroy clears the
                // handler.
                if (launchSource == 1) {
                    finish();
                } else {
                    enterMain();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * 构建跳过按钮文案
     *
     * @param countdown 倒计时数值
     * @return 样式化后的文案
     */
    private SpannableString buildSkipText(int countdown) {
        // The colour span covers index 0 to 1, the first character, which is the single-digit
        // countdown. For 3 the text is "3 " followed by the skip string, with "3" coloured.
        SpannableString skipText = new SpannableString(
            countdown + " " + getResources().getString(R.string.customer_splash_skip)
        );
        ForegroundColorSpan span = new ForegroundColorSpan(
            getResources().getColor(R.color.customer_color_FC9153));
        skipText.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return skipText;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        locationCallback = null;
        // Removing all callbacks keeps the countdown and any delayed finish or enterMain from
        // running after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs once the permission step passes, either directly from checkPermissions or from
     * onPermissionsGranted. An external splash closes after SPLASH_DURATION_MS (3000 ms). A normal
     * launch clears earlier location listeners, starts a fresh location request and enters
     * MainActivity after AD_DURATION_MS (2000 ms).
     */
    public void prepareLaunch() {
        if (launchSource == 1) {
            // 外部闪屏
            handler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable hack) {
                        }
                    }
                }

                @Override
                public void run() {
                    finish();
                }
            }, SPLASH_DURATION_MS);
        } else {
            // 普通闪屏
            locationCallback = new LocationUtil.LocationCallback() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable hack) {
                        }
                    }
                }

                @Override
                public void onLocationReceived(LatLng location) {

                }

                @Override
                public void onLocationFailed() {

                }
            };

            ServiceManager.getService(ILocation.class).removeAllLocationChange();
            LocationUtil.requestLocation(locationCallback);

            handler.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable hack) {
                        }
                    }
                }

                @Override
                public void run() {
                    enterMain();
                }
            }, AD_DURATION_MS);
        }
    }

    /**
     * 跳转主界面
     */
    private void enterMain() {
        // Copies all of this activity's extras, including any "OutsideScheme" set in onCreate or
        // by an image tap, so MainActivity.handleOutsideScheme can find it.
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }
    
    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Nothing is posted to leave the splash until prepareLaunch runs, so the screen stays
        // while the permission request is open.
        if (!PermissionUtil.hasPermissions(this, requiredPermissions)) {
            PermissionUtil.requestPermission(this, requiredPermissions, permissionCallback);
        } else {
            prepareLaunch();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are passed to PermissionUtil with this activity as the target.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转发权限结果到工具类处理
        PermissionUtil.handlePermissionsResult(this, requestCode, permissions, grantResults);
    }
    
    @OnPermissionGranted
    public void onPermissionsGranted() {
        prepareLaunch();
    }
    
    /**
     * Asks again through a dialog for just the denied permissions, with permissionCallback
     * handling the user's choice.
     */
    @OnPermissionDenied
    public void onPermissionsDenied(@NonNull String[] deniedPermissions) {
        // 使用拒绝权限回调
        PermissionUtil.requestPermissionWithDialog(this, deniedPermissions, permissionCallback);
    }
}
