/*
 * Hosts the full-page login flow, swapping page fragments in a single container as the flow moves
 * between numbered states. onCreate resets the phone and country data and stores the launch
 * extras. It then shows the state 2 page through transform, and that page sits at the root of the
 * back stack. transform records the state, may pop the current page, and commits the next one.
 * currentState then gates the back button and key handling. onFinishOrJump notifies the registered
 * finish listener and closes with RESULT_OK, with or without an exit animation depending on the
 * stored user type.
 */
package com.didi.one.login.fullpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.one.login.CoreController;
import com.didi.one.login.base.LoginBaseActivity;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginFinishListener;
import com.didi.one.login.store.LoginListeners;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.LoginAnimationListener;
import com.didi.one.login.utils.LoginFragmentManager;
import com.didi.one.login.utils.LoginSoundEngine;
import com.didi.one.login.utils.PhoneUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

public class FullPageLoginActivity extends LoginBaseActivity {

    private static final String TAG = "FullPageLoginActivity";
    public static boolean isForget = false;

    private ImageView backButton;
    private TextView jumpButton;
    /**
     * Last state passed to transform; 4 disables back entirely and 1 adds a tracking event when
     * the back button is used.
     */
    private int currentState;
    private View animationGroup;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginSoundEngine.getInstance().onStart(getApplicationContext());
        setContentView(R.layout.one_login_layout_a_login_full_page);
        isForget = false;

        if (savedInstanceState != null) {
            // Dropping the fragment manager's saved fragments stops old pages from being restored,
            // so the flow always restarts from the transform call below.
            savedInstanceState.remove("android:support:fragments");
        }

        PhoneUtils.updatePhoneFromSPF(this);
        // The phone is first loaded from stored preferences, then replaced by the normalized first
        // matched phone before any page reads it.
        PhoneUtils.setNormalPhone(PhoneUtils.toNormalPhone(PhoneUtils
                .getMatchedFirstPhone(this.getApplicationContext())));
        CountryManager.getInstance().confirmSelectCountry(this.getApplicationContext());
        readIntentExtras();

        initViews();
        // -1 matches neither pop case, and state 2 is kept off the back stack, so this first page
        // is the root.
        transform(-1, 2, null);
        // onFinishOrJump shows this dialog on its non-animated path.
        initLoadingDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the loading dialog from staying attached to a stopped activity;
        // any exception is only printed.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Log.d(TAG, "test");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // disable super because we ignore all saved state
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            intent.getStringExtra("key_lat");
            intent.getStringExtra("key_lng");
            // A null intent skips this, leaving the bundle unset.
            CoreController.setBundle(bundle);
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.image_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 4 the button does nothing, matching onKeyDown.
                if (4 != currentState) {
                    if (!isFinishing()) {
                        onBackPressed();
                    }
                    // currentState is unchanged by onBackPressed, so this still sees the state of
                    // the page the user left.
                    if (1 == currentState) {
                        OmegaSDK.trackEvent("tone_p_x_wcode_back_ck");
                    }
                }
            }
        });
        jumpButton = (TextView) findViewById(R.id.tv_jump);
        jumpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishOrJump();
            }
        });

        animationGroup = findViewById(R.id.rl_animation_group);
    }

    @Override
    public void transform(int anmId, int nextState, Bundle bundle) {
        // Hidden on every page change, whatever the next state.
        setJumpBtnVisible(false);
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Arguments are enter, exit, pop-enter and pop-exit: no enter animation, left-side
            // exit, slide-back on pop and no pop-exit.
            transaction.setCustomAnimations(0, R.anim.one_login_anim_left_side_out, R.anim.one_login_anim_slide_back_in, 0);

            // Ids 5 and 1 pop the top page first, so the new page takes its place instead of
            // stacking above it; e.g. when the captcha page sits directly above the root, its
            // transform(5, 3, b) leaves the state 3 page directly above the state 2 root.
            if ((anmId == 5 || anmId == 1) && !isFinishing()) {
                getSupportFragmentManager().popBackStack();
            }

            // Set before the fragment lookup; the back handlers read this value.
            currentState = nextState;
            Fragment f = LoginFragmentManager.getFragment4FP(nextState);
            if (f != null) {
                f.setArguments(bundle);
                transaction.replace(R.id.fl_fragment, f, f.getClass().getName());
                // With state 2 kept off the back stack, back from the root with an empty stack
                // closes the activity.
                if (2 != nextState) {
                    transaction.addToBackStack(null);
                }
                // Allowing state loss fits this activity, since it saves no instance state anyway.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key press is consumed in state 4, so back cannot leave that page.
        if (4 == currentState) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitleBarTxt(String string) {
        // do nothing
    }

    @Override
    public void setTitleBarLeftVisibility(int visibility) {
        if ( backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    @Override
    public void setTitleBarRightVisibility(int visibility) {
        if (jumpButton != null) {
            jumpButton.setVisibility(visibility);
        }
    }

    @Override
    public void setTitleBarVisibility(int visibility) {
        // 目前不支持设置整个titleBar是否可见
        return;
    }

    /**
     * User type "1" slides the whole animation group out and finishes when the animation ends;
     * other users see the loading dialog and the activity finishes at once.
     */
    @Override
    public void onFinishOrJump() {
        // Read once, so the animation callback notifies the same listener that was registered when
        // the jump began.
        final LoginFinishListener listener = LoginListeners.getLoginFinishListener();
        if ("1".equals(LoginStore.getUserType())) {
            Animation anmOut = AnimationUtils.loadAnimation(this, R.anim.one_login_anim_left_side_out);
            // Holds the group at the animation's end state until finish runs.
            anmOut.setFillAfter(true);
            anmOut.setAnimationListener(new LoginAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (listener != null) {
                        listener.onFinish(FullPageLoginActivity.this);
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            });
            animationGroup.startAnimation(anmOut);
        } else {
            loadingDialog.show();
            if (listener != null) {
                listener.onFinish(FullPageLoginActivity.this);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this,
                3);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.one_login_str_loading));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public void setJumpBtnVisible(boolean visible) {
        if (jumpButton != null) {
            if (visible) {
                jumpButton.setVisibility(View.VISIBLE);
            } else {
                jumpButton.setVisibility(View.GONE);
            }
        }
    }
}
