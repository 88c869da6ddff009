/*
 * Hosts the password-setting pages in one container and swaps them by page number through
 * LoginFragmentManager, starting on page 10. The fragments drive its title bar through
 * setTitleBarTxt and the visibility methods, and leave it through onFinishOrJump.
 */
package com.didi.one.login.settingpassowrd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.didi.one.login.base.LoginBaseActivity;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.utils.LoginFragmentManager;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didichuxing.omega.sdk.init.OmegaSDK;

public class SettingPasswordActivity extends LoginBaseActivity {

    private static final String BACK_EVENT = "vercode_back_ck";
    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_login_layout_a_setting_password);

        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        // Back pops the back stack, or leaves the activity when page 10 is showing, and then
        // tracks the tap.
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                OmegaSDK.trackEvent(BACK_EVENT);
            }
        });

        // transform reads only the target page, so -1 just marks that there is no origin.
        transform(-1, 10, null);
    }

    /**
     * Skips super, so neither view nor fragment state is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // do Nothing
    }

    @Override
    public void transform(int originPage, int targetPage, Bundle bundle){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // LoginFragmentManager maps page numbers to fragments; each fragment is tagged with its
        // class name.
        Fragment targetFragment = LoginFragmentManager.getFragment4FP(targetPage);

        if (bundle != null) {
            targetFragment.setArguments(bundle);
        }
        ft.replace(R.id.fl_fragment, targetFragment, targetFragment.getClass().getName());

        // the first page is not added to the back stack
        if (10 != targetPage) {
            // Every page other than 10 is added to the back stack, so Back from page 9 returns to
            // page 10.
            ft.addToBackStack(null);
        }
        // Lets the commit go through even after state is saved, for example when a network
        // callback calls transform while the activity is in the background.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onFinishOrJump() {
        this.finish();
    }

    @Override
    public void setTitleBarTxt(String string){
        // Guards calls made before onCreate has assigned titleBar.
        if (titleBar != null) {
            titleBar.setTitle(string);
        }
    }

    @Override
    public void setTitleBarVisibility(int visibility){
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    @Override
    public void setTitleBarLeftVisibility(int visibility){
        titleBar.setLeftVisible(visibility);
    }

    @Override
    public void setTitleBarRightVisibility(int visibility){

    }
}
