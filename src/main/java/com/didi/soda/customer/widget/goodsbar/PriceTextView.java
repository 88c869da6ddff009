/*
 * Shows a formatted price, or two prices side by side, in one text view built from a
 * SpannableString. setPrices formats the amounts and passes them to updateText, which picks the
 * width cap and spacing. buildSpannable then gives the first segment the real-price size and
 * color, and styles the rest either as a smaller multiple-SKU hint or as a struck-through second
 * price. collapse, expand and setRealPriceColor share realTextLength and spannable to redraw
 * either the first segment alone or the whole string, so setPrices must run before any of them.
 */
package com.didi.soda.customer.widget.goodsbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.PriceFormatter;
import com.didi.soda.customer.widget.support.BaseTextView;

public class PriceTextView extends BaseTextView {

    /**
     * Width cap in ems for a single price; updateText widens it for the hint or for two prices.
     */
    private final int maxEms = 7;
    private final int defaultColor = 0xff000000;

    private int realPriceColor = defaultColor;
    private int originPriceColor = defaultColor;

    private float realPriceSize;
    private float originPriceSize;

    private SpannableString spannable;

    private String multipleSkuHint;
    private boolean hasMultipleSku;
    /**
     * Kept across setPrices calls, so a rebuilt string stays collapsed until expand is called.
     */
    private boolean isCollapsed;
    /**
     * End of the first styled segment, including its trailing space when two prices show; collapse
     * cuts the text here.
     */
    private int realTextLength;
    private int totalTextLength;

    public PriceTextView(Context context) {
        super(context);
        init(context, null);
        // Boolean.FALSE unboxes to false, so this block never runs; it only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        // The leading space separates the hint from the price it follows.
        multipleSkuHint = " " + getResources().getString(R.string.customer_goods_bar_multiple_sku_hint);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PriceTextView);
            realPriceColor = ta.getColor(R.styleable.PriceTextView_pRealPriceColor, defaultColor);
            originPriceColor = ta.getColor(R.styleable.PriceTextView_pOriginPriceColor, defaultColor);
            // Sizes stay 0 when the attribute is missing or no attributes are given; setTextSizes
            // can replace them.
            realPriceSize = ta.getDimension(R.styleable.PriceTextView_pRealPriceSize, 0);
            originPriceSize = ta.getDimension(R.styleable.PriceTextView_pOriginPriceSize, 0);
            ta.recycle();
        }
    }

    public void setPrices(long originPrice, long realPrice, boolean hasMultipleSku) {
        this.hasMultipleSku = hasMultipleSku;
        String realPriceStr = PriceFormatter.format(realPrice);
        // equal prices or -1 show a single price without strikethrough
        if (originPrice == realPrice || originPrice == -1) {
            updateText(realPriceStr, "");
        } else {
            String originPriceStr = PriceFormatter.format(originPrice);
            updateText(originPriceStr, realPriceStr);
        }
    }

    public void setTextSizes(int realPriceSize, int originPriceSize) {
        // New sizes only show after the next setPrices, since the spans are built in
        // buildSpannable.
        this.realPriceSize = realPriceSize;
        this.originPriceSize = originPriceSize;
    }

    private void updateText(String text1, String text2) {
        // A multiple-SKU item drops the second string even when the prices differ, so only one
        // price plus the hint shows, and the cap grows by the hint length.
        if (TextUtils.isEmpty(text2) || hasMultipleSku) {
            text2 = "";
            if (hasMultipleSku) {
                setMaxEms(maxEms + multipleSkuHint.length());
            } else {
                setMaxEms(maxEms);
            }
        } else {
            // Example: "12.00" and "10.00" become "12.00 " and "10.00 ", so realTextLength is 6
            // and totalTextLength is 12.
            text1 = text1 + " ";
            text2 = text2 + " ";
            setMaxEms(16);
        }
        buildSpannable(text1, text2);
    }

    private void buildSpannable(String text1, String text2) {
        realTextLength = text1.length();
        if (hasMultipleSku) {
            totalTextLength = realTextLength + multipleSkuHint.length();
            spannable = new SpannableString(text1 + multipleSkuHint);
        } else {
            totalTextLength = realTextLength + text2.length();
            spannable = new SpannableString(text1 + text2);
        }

        spannable.setSpan(new AbsoluteSizeSpan((int) realPriceSize),
                0, realTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(realPriceColor),
                0, realTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hasMultipleSku) {
            // The hint is drawn at two thirds of the first segment's size, e.g. 30 px gives 20 px,
            // in the real-price color.
            spannable.setSpan(new AbsoluteSizeSpan((int) (realPriceSize * 2 / 3)),
                    realTextLength, totalTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(realPriceColor),
                    realTextLength, totalTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new AbsoluteSizeSpan((int) originPriceSize),
                    realTextLength, totalTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(originPriceColor),
                    realTextLength, totalTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StrikethroughSpan(),
                    realTextLength, totalTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isCollapsed) {
            setText(spannable.subSequence(0, realTextLength));
        } else {
            setText(spannable);
        }
    }

    public void collapse() {
        isCollapsed = true;
        setText(spannable.subSequence(0, realTextLength));
    }

    public void expand() {
        isCollapsed = false;
        setText(spannable);
    }

    public void setRealPriceColor(int realPriceColor) {
        this.realPriceColor = realPriceColor;
        // The new span sits on top of the older one over the first segment only; the rest keeps
        // its earlier color.
        spannable.setSpan(new ForegroundColorSpan(realPriceColor),
                0, realTextLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isCollapsed) {
            setText(spannable.subSequence(0, realTextLength));
        } else {
            setText(spannable);
        }
    }
}
