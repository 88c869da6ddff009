/*
 * Stacks two text views vertically and hides each one whose text is null or empty, so one or both
 * lines can show. The click handler reads the listener field when tapped, so the listener can be
 * set or replaced at any time.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tip over the collapsed cart: a main line and a second line, either of which may be empty. A tap on it
 * asks for a suggested address.
 */
public class ShoppingCartTip extends LinearLayout {

    private final TextView mainView;
    private final TextView subView;
    private OnSugAddressClickListener sugAddressClickListener;

    public ShoppingCartTip(Context context) {
        this(context, null);
    }

    public ShoppingCartTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mainView = new TextView(context);
        subView = new TextView(context);
        addView(mainView);
        addView(subView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sugAddressClickListener != null) {
                    sugAddressClickListener.onSugAddressClick();
                }
            }
        });
    }

    public void setOnSugAddressOnClickListener(OnSugAddressClickListener listener) {
        sugAddressClickListener = listener;
    }

    /**
     * info must not be null. Both lines are rebound on every call, so a field left null hides its
     * line.
     */
    public void setTipInfo(TipInfo info) {
        bind(mainView, info.mainText);
        bind(subView, info.subText);
    }

    private static void bind(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Only hides the tip. setTipInfo changes just the child lines, so the caller must make the tip
     * visible again itself.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Same as hide.
     */
    public void dismiss() {
        hide();
    }

    public static class TipInfo {
        public String mainText;
        public String subText;
    }

    public interface OnSugAddressClickListener {
        void onSugAddressClick();
    }
}
