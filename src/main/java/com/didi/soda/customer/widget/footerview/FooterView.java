/*
 * A list footer with a progress bar and a message line that switches between loading, text, empty
 * and error displays. Each show method sets the bar's visibility, the text and the enabled flag,
 * then records one of the STATE_ constants. getState reports that constant. Because the view is
 * disabled while loading or empty, a click listener set through setFooterClickListener fires only
 * in the text and error displays. setFooterType chooses how showLoadError renders its message, and
 * setDisplayType chooses the container padding.
 */
package com.didi.soda.customer.widget.footerview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.sofa.utils.UiUtils;

public class FooterView extends LinearLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_TEXT = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Padding values are in dp and are converted to pixels with UiUtils.dip2px when applied.
     */
    private static final int PADDING_SMALL = 10;
    private static final int PADDING_MEDIUM = 23;
    private static final int PADDING_LARGE = 120;

    private LinearLayout container;
    private ProgressBar loadingBar;
    private TextView descText;
    private int state = STATE_IDLE;

    private Type footerType = Type.SIMPLE;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_footer_view, this, true);
        container = (LinearLayout) view.findViewById(R.id.ll_footer);
        loadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        descText = (TextView) view.findViewById(R.id.tv_footer_desc);
    }

    public void setTextColor(@ColorInt int color) {
        descText.setTextColor(color);
    }

    public void setText(@NonNull String text) {
        descText.setText(text);
    }

    public void setFooterType(Type footerType) {
        this.footerType = footerType;
    }

    public void setDisplayType(DisplayType displayType) {
        // MAX pads 10 dp on top and 120 dp below, and NORMAL pads 23 dp on both. The left and
        // right padding is set to 0 in both cases.
        switch (displayType) {
            case MAX: {
                int smallPadding = UiUtils.dip2px(getContext(), PADDING_SMALL);
                int maxPadding = UiUtils.dip2px(getContext(), PADDING_LARGE);
                container.setPadding(0, smallPadding, 0, maxPadding);
                break;
            }
            case NORMAL: {
                int smallPadding = UiUtils.dip2px(getContext(), PADDING_MEDIUM);
                container.setPadding(0, smallPadding, 0, smallPadding);
                break;
            }
        }
    }

    public void setContainerPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        descText.setText(getResources().getText(R.string.loading_title));
        // Disabling stops the footer click listener from firing while a load is running.
        setEnabled(false);
        state = STATE_LOADING;
    }

    public void showText(@NonNull String text) {
        loadingBar.setVisibility(View.GONE);
        descText.setText(text);
        setEnabled(true);
        state = STATE_TEXT;
    }

    public void showNoMatchAddress() {
        loadingBar.setVisibility(View.GONE);
        descText.setText(getResources().getText(R.string.customer_footer_show_no_match_address));
        // The size and colour set here persist, so a later showText keeps the smaller grey text
        // unless setTextColor is called.
        descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.customer_text_size_24px));
        descText.setTextColor(getResources().getColor(R.color.customer_color_CCCCCC));
        setEnabled(false);
        state = STATE_TEXT;
    }

    public void showEmpty() {
        loadingBar.setVisibility(View.GONE);
        // Clears the text but keeps the current padding, so the footer still takes up space.
        descText.setText("");
        setEnabled(false);
        state = STATE_IDLE;
    }

    public void showLoadError() {
        loadingBar.setVisibility(View.GONE);
        String text = getResources().getString(R.string.footer_load_error);
        // With Type.NONE neither branch runs, so the previous text remains, though the state still
        // becomes STATE_ERROR.
        if (footerType == Type.SIMPLE) {
            descText.setText(text);
        } else if (footerType == Type.MULTI_COLOR) {
            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.customer_color_FF7E33));
            // Colours characters 5 through 8; the error string must be at least 9 characters long
            // or setSpan throws.
            spannableString.setSpan(colorSpan, 5, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            descText.setText(spannableString);
        }
        setEnabled(true);
        state = STATE_ERROR;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Only changes the recorded value; the displayed views are not updated.
        this.state = state;
    }

    public void setFooterClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public enum DisplayType {
        NORMAL, MAX
    }

    public enum Type {
        NONE, SIMPLE, MULTI_COLOR
    }
}
