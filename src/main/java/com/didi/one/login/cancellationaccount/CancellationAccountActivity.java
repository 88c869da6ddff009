/*
 * Hosts the cancellation flow in a single container and swaps fragments by numeric id through
 * transform, starting with id 7. Id 7 is never put on the back stack, so backing out of it leaves
 * the activity. Fragments set the title through setTitleBarTxt. onFinishOrJump notifies any
 * registered finish listener and returns RESULT_OK to the caller.
 */
package com.didi.one.login.cancellationaccount;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.didi.one.login.base.LoginBaseActivity;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CancellationAccountFinishListener;
import com.didi.one.login.store.LoginListeners;
import com.didi.one.login.utils.LoginFragmentManager;
import com.didi.sdk.view.titlebar.CommonTitleBar;

public class CancellationAccountActivity extends LoginBaseActivity {
    private CommonTitleBar titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_login_layout_a_cancellation_account);
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the first screen with -1 as the source, since no fragment comes before it.
        transform(-1, 7, null);
    }

    @Override
    public void onFinishOrJump() {
        CancellationAccountFinishListener finishListener = LoginListeners.getCAFinishListener();
        if (finishListener != null) {
            // Called before setResult and finish, so the listener gets the activity before it
            // finishes.
            finishListener.onCancelAccountFinish(this);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Fragments are deliberately not saved, so super is not called
    }

    @Override
    public void transform(int fromFragment, int toFragment, Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Entering and pop-exit use no animation. The outgoing fragment slides out to the left,
        // and on a pop the returning one slides back in.
        transaction.setCustomAnimations(0, R.anim.one_login_anim_left_side_out,
                R.anim.one_login_anim_slide_back_in, 0);
        // When the id gives no fragment, nothing is committed and the current screen stays.
        Fragment baseFragment = LoginFragmentManager.getFragment4FP(toFragment);

        if (baseFragment != null) {

            baseFragment.setArguments(args);
            transaction.replace(R.id.fl_fragment, baseFragment, baseFragment.getClass().getName());
            if (7 != toFragment) {
                transaction.addToBackStack(null);
            }
            // Allowing state loss lets a transition requested from an asynchronous callback go
            // through even after the activity's state has been saved.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Visibility requests from fragments are ignored in this activity.
     */
    @Override
    public void setTitleBarVisibility(int visibility) {
    }

    @Override
    public void setTitleBarLeftVisibility(int visibility) {
    }

    @Override
    public void setTitleBarRightVisibility(int visibility) {
    }

    @Override
    public void setTitleBarTxt(String txt) {
        if (titleBar != null) {
            titleBar.setTitle(txt);
        }
    }
}
