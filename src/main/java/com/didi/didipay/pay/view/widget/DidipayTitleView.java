/*
 * Builds a title bar in code as a FrameLayout with three children placed by gravity: the clickable
 * left area at the start, the title in the centre and the right text at the end. The right text
 * stays GONE until setRightText is called. Fixed ids on the left area and the right text let a
 * single listener set on both tell the clicks apart by the clicked view's id.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.pay.R;

/**
 * The wallet screens' title bar: a left icon (back or close), the title with an optional icon, and an optional
 * right text. Clicks reach the listeners with the views' ids didipay_title_left_layout / didipay_title_right_text.
 */
public class DidipayTitleView extends FrameLayout {
    private final LinearLayout leftLayout;
    private final ImageView leftIcon;
    private final TextView titleText;
    private final TextView rightText;

    public DidipayTitleView(Context context) {
        this(context, null);
    }

    public DidipayTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The click listener goes on this wrapping layout rather than on the icon, so a tap
        // anywhere inside it counts.
        leftLayout = new LinearLayout(context);
        leftLayout.setId(R.id.didipay_title_left_layout);
        leftIcon = new ImageView(context);
        leftLayout.addView(leftIcon);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        titleText = new TextView(context);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setId(R.id.didipay_title_right_text);
        rightText.setVisibility(GONE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setDrawable(Drawable drawable) {
        // Places the drawable left of the title at its intrinsic size; null removes it.
        titleText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        // Shown even for empty or null text, and this class never hides it again.
        rightText.setVisibility(VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }
}
