/*
 * Base for login fragments that forwards title-bar changes, error display and navigation to the
 * hosting activity. onAttach captures the context and, when the host is a LoginBaseActivity, the
 * activity reference that the helpers use; helpers going through mBaseActivity do nothing when it
 * is null. Errors go to mErrorTv if a subclass set it, else to the activity, else to a long toast,
 * and are hidden again in onStop.
 */
package com.didi.one.login.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.didi.one.login.FragmentSwitcher;
import com.didi.one.login.publiclib.R;
import com.didi.sdk.util.ToastHelper;

import java.util.List;

public abstract class LoginBaseFragment extends Fragment {
    protected Context mContext;
    protected TextView mErrorTv;
    protected LoginBaseActivity mBaseActivity;

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mBaseActivity stays null if the host is any other kind of activity, which is why every
        // helper below checks it.
        if (getActivity() instanceof LoginBaseActivity) {
            mBaseActivity = (LoginBaseActivity) getActivity();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears any visible error whenever the fragment stops, both the inline view and the
        // activity's.
        hideError();
    }

    /**
     * Asks the host to switch fragments; it is skipped when the fragment is detached or the host
     * is not a FragmentSwitcher, and any exception from the switch is printed instead of thrown.
     */
    protected void transform(int from, int destId, Bundle args) {
        try {
            if (isAdded() && getActivity() instanceof FragmentSwitcher) {
                ((FragmentSwitcher) getActivity()).transform(from, destId, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onFinishOrJump() {
        if (mBaseActivity != null && isAdded()) {
            mBaseActivity.onFinishOrJump();
        }
    }

    /**
     * Null or empty text is ignored. The inline mErrorTv is tried first; otherwise the activity
     * gets the text, and only if it returns false is a long toast shown. With no mErrorTv and no
     * LoginBaseActivity host, nothing is shown.
     */
    protected void showError(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (mErrorTv != null) {
                mErrorTv.setText(content);
                mErrorTv.setVisibility(View.VISIBLE);
            } else {
                if (mBaseActivity != null && !mBaseActivity.showError(content)) {
                    ToastHelper.showLongInfo(mContext, content);
                }
            }
        }
    }

    protected void showError(int content) {
        showError(getString(content));
    }

    /**
     * INVISIBLE keeps the inline view's layout space; the activity is told too because showError
     * may have routed the text there instead.
     */
    protected void hideError() {
        if (mErrorTv != null) {
            mErrorTv.setVisibility(View.INVISIBLE);
        }
        if (mBaseActivity != null) {
            mBaseActivity.hideError();
        }
    }

    protected void setTitleBarLeftVisibility(int visible) {
        if (mBaseActivity != null) {
            mBaseActivity.setTitleBarLeftVisibility(visible);
        }
    }

    protected void setTitleBarRightVisibility(int visible) {
        if (mBaseActivity != null) {
            mBaseActivity.setTitleBarRightVisibility(visible);
        }
    }

    protected void setTitleBarTxt(String title) {
        if (mBaseActivity != null) {
            mBaseActivity.setTitleBarTxt(title);
        }
    }

    protected void setTitleBarVisibility(int visible) {
        if (mBaseActivity != null) {
            mBaseActivity.setTitleBarVisibility(visible);
        }
    }

    /**
     * 从右侧滑入动画
     */
    protected void startRightEntranceAnm(final List<View> views, final Animation.AnimationListener animationListener) {
        // Each view is hidden now and revealed with its own slide-in animation after i*100+10 ms.
        // For three views that is 10, 110 and 210 ms, giving a staggered entrance.
        for (int i = 0; i < views.size(); i++) {
            views.get(i).setVisibility(View.INVISIBLE);
            final Animation entranceAnm = AnimationUtils.loadAnimation(getContext(), R.anim.one_login_anim_right_slide_in);
            final int index = i;
            views.get(i).postDelayed(new Runnable() {
                @Override
                public void run() {
                    views.get(index).setVisibility(View.VISIBLE);
                    views.get(index).startAnimation(entranceAnm);
                }
            }, i * 100 + 10);
            // Only the last view's animation gets the listener, so it reports on the final view;
            // an empty list never calls it.
            if (i + 1 == views.size()) {
                entranceAnm.setAnimationListener(animationListener);
            }
        }
    }
}
