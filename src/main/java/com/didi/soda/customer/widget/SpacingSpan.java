/*
 * Enlarges line metrics in chooseHeight: the line that starts at the span's start gets top extra
 * pixels above it, and the line that reaches or passes the span's end gets bottom extra pixels
 * below it. A span that fits on one line gets both.
 */
package com.didi.soda.customer.widget;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.LineHeightSpan;

/**
 * Adds space above the first line and below the last line of the text it covers.
 */
public class SpacingSpan implements LineHeightSpan {

    private final int top;
    private final int bottom;

    public SpacingSpan(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        Spanned spanned = (Spanned) text;
        if (start == spanned.getSpanStart(this)) {
            // ascent and top are negative above the baseline, so subtracting raises the line's top
            // edge.
            fm.ascent -= top;
            fm.top -= top;
        }
        if (end >= spanned.getSpanEnd(this)) {
            fm.descent += bottom;
            fm.bottom += bottom;
        }
    }
}
