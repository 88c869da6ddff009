/*
 * Reads android:maxLength straight from the XML attributes and enforces it with its own
 * LengthFilter, which calls the MaxLengthCallback each time input is cut. When a limit is set,
 * onDraw paints the current length over the limit in the visible bottom-right corner after the
 * normal text.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input field that keeps its text within android:maxLength and shows "count/max" in its
 * bottom right corner.
 */
public class DisplayNumberEditText extends EditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final LengthFilter lengthFilter = new LengthFilter();
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DisplayNumberEditText(Context context) {
        this(context, null);
    }

    public DisplayNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If there are no attributes, or no maxLength, the limit is -1, which switches off both
        // the filter and the counter.
        lengthFilter.setMaxLength(attrs == null ? -1 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", -1));
        // setFilters replaces the whole filter list, so this filter is the only one applied.
        setFilters(new InputFilter[]{lengthFilter});
        numberPaint.setTextSize(getTextSize() * 0.8f);
        numberPaint.setColor(getCurrentHintTextColor());
        numberPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setMaxLengthCallback(MaxLengthCallback callback) {
        lengthFilter.setMaxLengthCallback(callback);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lengthFilter.maxLength >= 0) {
            // Adding the scroll offsets keeps the counter in the visible corner while the text
            // scrolls, and raising the baseline by the descent keeps descenders inside the
            // padding.
            canvas.drawText(length() + "/" + lengthFilter.maxLength,
                    getScrollX() + getWidth() - getPaddingRight(),
                    getScrollY() + getHeight() - getPaddingBottom() - numberPaint.descent(), numberPaint);
        }
    }

    /**
     * Cuts input that would pass the maximum length (-1: no limit) and tells the callback.
     */
    public static class LengthFilter implements InputFilter {
        private int maxLength = -1;
        private MaxLengthCallback callback;

        public void setMaxLength(int maxLength) {
            this.maxLength = maxLength;
        }

        public void setMaxLengthCallback(MaxLengthCallback callback) {
            this.callback = callback;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (maxLength < 0) {
                return null;
            }
            // keep is how many source chars fit: the limit minus what remains of dest once the
            // replaced range is removed. For example, with limit 10 and 8 chars, replacing 2
            // leaves 6, so 4 fit.
            int keep = maxLength - (dest.length() - (dend - dstart));
            // Returning null accepts the source unchanged.
            if (keep >= end - start) {
                return null;
            }
            if (callback != null) {
                callback.onMaxLengthReached(maxLength);
            }
            // When there is no room left at all, the whole insert is dropped.
            if (keep <= 0) {
                return "";
            }
            // This turns keep into an index into source. If the last kept char is the first half
            // of a surrogate pair, it is dropped too so the pair is never split, and nothing is
            // inserted if that leaves no chars.
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                keep--;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
