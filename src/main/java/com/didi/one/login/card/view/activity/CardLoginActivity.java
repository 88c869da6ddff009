/*
 * Runs the card login flow as a dimmed, inset dialog-style activity that swaps step fragments into
 * one container. onCreate sets up the window before super.onCreate, loads the stored phone, the
 * sound engine and the intent extras, then binds the title-bar views and opens the first step,
 * which it picks from LoginStore.getGW(). transform stores each new step in loginStep. The close
 * and back listeners and onKeyDown read loginStep to pick an analytics event or a target step. A
 * static closeListener set from outside is called on close and cleared in onDestroy.
 */
package com.didi.one.login.card.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.login.CoreController;
import com.didi.one.login.base.LoginBaseActivity;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.DensityUtil;
import com.didi.one.login.utils.LoginFragmentManager;
import com.didi.one.login.utils.LoginSoundEngine;
import com.didi.one.login.utils.PhoneUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

/**
 * 登陆的入口
 */
public class CardLoginActivity extends LoginBaseActivity {
    /**
     * Static, so it is shared by every instance and must be set before launch; onDestroy clears
     * it, so each launch needs a fresh call to setCloseListener.
     */
    private static View.OnClickListener closeListener = null;
    private TextView errorView;

    /**
     * Holds the subStat last passed to transform. Its values 1 to 4 select the tracking events and
     * the back handling, and it starts at 2 to match the default first page.
     */
    private int loginStep = 2;


    public static void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window padding and attributes are applied before super.onCreate and before
        // setContentView.
        setupWindow();
        super.onCreate(savedInstanceState);
        PhoneUtils.updatePhoneFromSPF(this); // 先从本地存储取phone值
        // This runs after updatePhoneFromSPF, so the phone copied here is the one just loaded from
        // local storage.
        PhoneUtils.setNormalPhone(LoginStore.getPhone());
        LoginSoundEngine.getInstance().onStart(getApplicationContext());
        loadIntentParams(this);
        setContentView(R.layout.one_login_layout_a_card_login_dialog);
        CountryManager.getInstance().confirmSelectCountry(getApplicationContext());
        findViews();
        // This must follow findViews, because transform shows the title-bar close container, which
        // only exists once the views are bound.
        showInitialPage();
        OmegaSDK.trackEvent("tone_p_x_account_login_sw");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    private void loadIntentParams(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            String lat = intent.getStringExtra("key_lat");
            String lng = intent.getStringExtra("key_lng");
            // The whole extras bundle is handed to CoreController; nothing is stored when the
            // intent is null.
            CoreController.setBundle(intent.getExtras());
        }
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        // The 54 dp side padding insets the dialog from the screen edges, and MATCH_PARENT width
        // fills what is left. At density 2.0 that is about 108 px on each side.
        dialogWindow.getDecorView().setPadding(
                DensityUtil.dip2px(this, 54.0f),
                0,
                DensityUtil.dip2px(this, 54.0f),
                0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Darkens what lies behind the dialog to 40 percent.
        lp.dimAmount = 0.4f;
        dialogWindow.setAttributes(lp);
    }

    private TextView titleView;
    private ImageView cancelButton;
    private View titleBarCloseContainer;
    private View titleBarBackContainer;
    private ImageView titleBackButton;

    private void findViews() {
        titleView = (TextView) findViewById(R.id.login_title);
        cancelButton = (ImageView) findViewById(R.id.login_cancel_btn);
        cancelButton.setOnClickListener(closeClickListener);
        titleBarCloseContainer = findViewById(R.id.login_titlebar_close_container);
        titleBarCloseContainer.setOnClickListener(closeClickListener);
        titleBackButton = (ImageView) findViewById(R.id.login_title_back);
        titleBackButton.setOnClickListener(backClickListener);
        titleBarBackContainer = findViewById(R.id.login_titlebar_back_container);
        titleBarBackContainer.setOnClickListener(backClickListener);
        // The back button starts hidden; fragments reveal it through setTitleBarLeftVisibility.
        titleBarBackContainer.setVisibility(View.INVISIBLE);

        errorView = (TextView) findViewById(R.id.login_err_pop);
    }


    private void showInitialPage() {
        // When the stored GW value is the string "2", the flow opens at step 3; any other value,
        // null included, opens step 2. mainStat is passed as -1.
        if ("2".equals(LoginStore.getGW())) {
            transform(-1, 3, null);
        } else {
            transform(-1, 2, null);
        }
    }


    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The close event depends on the step. Steps 1 and 4 further split on whether the user
            // type is "0", and any other step sends no event. The external listener runs next, and
            // then the activity finishes.
            switch (loginStep) {
                case 1:
                    if ("0".equals(getUserType())) {
                        OmegaSDK.trackEvent("tone_p_x_code_close_ck");
                    } else {
                        OmegaSDK.trackEvent("tone_p_x_reliefcode_close_ck");
                    }
                    break;
                case 2:
                    OmegaSDK.trackEvent("tone_p_x_login_close_ck");
                    break;
                case 3:
                    OmegaSDK.trackEvent("tone_p_x_pswd_close_ck");
                    break;
                case 4:
                    if ("0".equals(getUserType())) {
                        OmegaSDK.trackEvent("tone_p_x_psptset_close_ck");
                    } else {
                        OmegaSDK.trackEvent("tone_p_x_reliefpsptset_close_ck");
                    }
                    break;
            }

            if (closeListener != null) {
                // The listener always gets a null view, so it must not rely on its argument.
                closeListener.onClick(null);
            }
            finish();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Back only acts on steps 1 and 3, and both return to step 2; taps on other steps do
            // nothing.
            switch (loginStep) {
                case 1:
                    CardLoginActivity.this.transform(1, 2, null);
                    if ("0".equals(getUserType())) {
                        OmegaSDK.trackEvent("tone_p_x_code_back_ck");
                    } else {
                        OmegaSDK.trackEvent("tone_p_x_reliefcode_back_ck");
                    }
                    break;
                case 3:
                    CardLoginActivity.this.transform(3, 2, null);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (closeListener != null) {
            closeListener = null;
        }
        LoginSoundEngine.getInstance().onDestroy();
    }


    @Override
    public void transform(int mainStat, int subStat, Bundle data) {
        // Calls are ignored once the activity is finishing. loginStep changes even when
        // getFragment4Card returns null for subStat.
        if (!isFinishing()) {
            // 设置当前状态
            loginStep = subStat;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment mFragment = LoginFragmentManager.getFragment4Card(subStat);
            if (mFragment != null) {
                mFragment.setArguments(data);
                transaction.replace(R.id.login_fragment_container, mFragment, mFragment.getClass().getName());
                // Allows the commit after state is saved, which fits onSaveInstanceState storing
                // nothing.
                transaction.commitAllowingStateLoss();
                // Each successful fragment switch shows the close button again.
                setTitleBarRightVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Parses the SDK string as an int. The hardware back key is swallowed only on step 4, so
        // that step cannot be left this way.
        if (Integer.parseInt(Build.VERSION.SDK) > 5
                && keyCode == KeyEvent.KEYCODE_BACK && loginStep == 4) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFinishOrJump() {
        // Reports RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setTitleBarTxt(String titleBarText) {
        titleView.setText(titleBarText);
    }

    @Override
    public void setTitleBarLeftVisibility(int visibility) {
        titleBarBackContainer.setVisibility(visibility);
    }

    @Override
    public void setTitleBarRightVisibility(int visibility) {
        titleBarCloseContainer.setVisibility(visibility);
    }

    @Override
    public void setTitleBarVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    @Override
    public boolean showError(String error) {
        this.errorView.setText(error);
        this.errorView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public boolean hideError() {
        this.errorView.setVisibility(View.INVISIBLE);
        return true;
    }
    public String getUserType() {
         return LoginStore.getUserType();
    }
}
