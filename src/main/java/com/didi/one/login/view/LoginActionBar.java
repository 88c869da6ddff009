/*
 * Action bar made of three text views, left, center and right, looked up after inflation and set
 * up through the ILoginActionBar methods. Each configure call shows or hides its view based on the
 * given icon and text. Every tap on any of the three views is forwarded to a single
 * OnItemClickListener along with the tapped view's child index. The three fields are filled in
 * onFinishInflate, so the configure methods work only after inflation has finished.
 */
package com.didi.one.login.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.one.login.publiclib.R;

public class LoginActionBar extends FrameLayout implements ILoginActionBar {
    /**
     * Read at tap time, so a listener set or replaced later takes effect on the next tap; null
     * means taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View parent, View view, int position);
    }

    private TextView leftView;
    private TextView centerView;
    private TextView rightView;

    public LoginActionBar(Context context) {
        super(context);
    }

    public LoginActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LoginActionBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leftView = (TextView) findViewById(R.id.actionbar_left);
        centerView = (TextView) findViewById(R.id.actionbar_center);
        rightView = (TextView) findViewById(R.id.actionbar_right);

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemClickListener listener = itemClickListener;
                if (listener != null) {
                    // The index is the view's position among this FrameLayout's direct children,
                    // so it follows the layout's child order and is -1 if the tapped view is
                    // nested deeper.
                    int index = indexOfChild(v);
                    listener.onItemClick(LoginActionBar.this, v, index);
                }
            }
        };
        leftView.setOnClickListener(listener);
        centerView.setOnClickListener(listener);
        rightView.setOnClickListener(listener);
    }

    public void setOnItemClickListener (OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setTitle(String title, @ColorInt int titleColor) {
        if (!TextUtils.isEmpty(title)) {
            centerView.setVisibility(VISIBLE);
            centerView.setText(title);
            titleColor = titleColor == 0 ? Color.BLACK : titleColor;
            centerView.setTextColor(titleColor);
        } else {
            centerView.setVisibility(GONE);
        }
    }

    @Override
    public void configLeftButton(@DrawableRes int iconRes, String text) {
        if (iconRes <= 0 && TextUtils.isEmpty(text)) {
            leftView.setVisibility(GONE);
        } else {
            leftView.setVisibility(VISIBLE);
            leftView.setText(text);
            leftView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            if (TextUtils.isEmpty(text)) {
                leftView.setContentDescription(getContext().getString(R.string.one_login_str_back));
            } else {
                leftView.setContentDescription(text);
            }
        }
    }

    @Override
    public void configLeftButton(boolean enabled) {
        leftView.setEnabled(enabled);
    }

    @Override
    public void configLeftButton(int backgroundRes) {
        leftView.setVisibility(VISIBLE);
        leftView.setBackgroundResource(backgroundRes);
    }

    @Override
    public void configRightButton(@DrawableRes int iconRes, String text) {
        if (iconRes <= 0 && TextUtils.isEmpty(text)) {
            rightView.setVisibility(GONE);
        } else {
            rightView.setVisibility(VISIBLE);
            rightView.setText(text);
            rightView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
            if (TextUtils.isEmpty(text)) {
                rightView.setContentDescription(getContext().getString(R.string.one_login_str_back));
            } else {
                rightView.setContentDescription(text);
            }
        }
    }

    @Override
    public void configRightButton(boolean enabled) {
        rightView.setEnabled(enabled);
    }

    @Override
    public void configRightButton(int backgroundRes) {
        rightView.setVisibility(VISIBLE);
        rightView.setBackgroundResource(backgroundRes);
    }
}
