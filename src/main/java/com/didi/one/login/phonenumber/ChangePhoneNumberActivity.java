/*
 * Hosts the phone-number change flow as a dimmed, padded dialog-style window. onCreate sets up the
 * window and title bar, reads optional hint strings, then shows the first card (state 11) through
 * transform. transform swaps fragments in fragment_container by the state id that
 * LoginFragmentManager maps to. Only non-initial states are added to the back stack, and leaving
 * state 12 pops the back stack first. setResultBack returns the new number with result code 1001
 * and finishes.
 */
package com.didi.one.login.phonenumber;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.didi.one.login.base.LoginBaseActivity;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.utils.DensityUtil;
import com.didi.one.login.utils.LoginFragmentManager;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.sdk.view.dialog.AlertDialogFragment;

import java.util.ArrayList;

public class ChangePhoneNumberActivity extends LoginBaseActivity {

    /**
     * These are public, static and not final. Callers compare the result code against 1001 rather
     * than RESULT_OK, and they read the extras with these keys.
     */
    public static int CHANGE_RESULT_CODE = 1001;
    public static String KEY_PHONE_NUMBER = "keyPhoneNumber";
    public static String KEY_IS_CHANGED = "keyIsChanged";
    /**
     * Filled from the "hint_strings" extra and left null when the extra is absent.
     */
    ArrayList<String> hintStrings;
    /**
     * Dismissed in onDestroy when it is still added, so no dialog outlives the activity.
     */
    AlertDialogFragment dialogFragment = null;
    private ViewGroup layoutParent;
    private TextView titleView;
    private View closeContainer;
    private View backContainer;

    /**
     * activity 生命周期中的回调
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_login_layout_a_change_phonenumber);
        initWindow();
        initViews();
        initListeners();

        Intent data = getIntent();
        if (data != null) {
            hintStrings = data.getStringArrayListExtra("hint_strings");
        }

        layoutParent = (ViewGroup) findViewById(R.id.layout_parent);
        // lastState -1 means no previous card. State 11 is never added to the back stack, so a
        // back press from it finishes the activity.
        transform(-1, 11, null);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.login_title);
        closeContainer = findViewById(R.id.login_titlebar_close_container);
        backContainer = findViewById(R.id.login_titlebar_back_container);

        // Hidden on the first card. Fragments can show it again through setTitleBarLeftVisibility.
        backContainer.setVisibility(View.INVISIBLE);
    }

    private void initListeners() {
        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initWindow() {
        Window win = getWindow();
        // Combined with the MATCH_PARENT width below, the 54 dp padding on each side leaves a
        // fixed side margin, and the 0.4 dim shades the screen behind the window.
        win.getDecorView().setPadding(DensityUtil.dip2px(this, 54), 0, DensityUtil.dip2px(this, 54), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.4f;
        win.setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*返回换绑成功*/
    public void setResultBack() {
        Intent data = new Intent();
        data.putExtra(KEY_IS_CHANGED, true);
        data.putExtra(KEY_PHONE_NUMBER, PhoneUtils.getChangePhoneNumber());
        // The result carries the number currently held in PhoneUtils, so that value must already
        // hold the new number when this is called.
        setResult(CHANGE_RESULT_CODE, data);
        finish();
    }

    @Override
    public void onFinishOrJump() {
        finish();
    }

    @Override
    public void transform(int lastState, int curState, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // For example, transform(12, 13) pops the entry left by the state-12 card and then pushes
        // card 13, so a back press from 13 skips the captcha card. The pop is skipped while the
        // activity is finishing.
        if (12 == lastState && !isFinishing()) {
            fm.popBackStack();
        }
        Fragment nextFt = LoginFragmentManager.getFragment4Card(curState);
        if (nextFt != null) {
            nextFt.setArguments(bundle);
            transaction.replace(R.id.fragment_container, nextFt, nextFt.getClass().getName());
            // Only the initial card stays off the back stack; every later card is pushed, so back
            // presses walk through them.
            if (11 != curState) {
                transaction.addToBackStack(null);
            }
            // Allows the swap to happen even after the state has been saved. The cost is that the
            // change may be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Left empty, so fragments cannot hide the title bar in this activity.
     */
    @Override
    public void setTitleBarVisibility(int visibility) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialogFragment && dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public void setTitleBarTxt(String txt) {
        if (titleView != null) {
            titleView.setText(txt);
        }
    }

    @Override
    public void setTitleBarLeftVisibility(int visibility) {
        if(backContainer != null) {
            backContainer.setVisibility(visibility);
        }
    }

    @Override
    public void setTitleBarRightVisibility(int visibility) {
        if(closeContainer != null) {
            closeContainer.setVisibility(visibility);
        }
    }
}
