/*
 * Builds one styled string from a list of segments, each with its own text, pixel size, color and
 * text style. Callers add segments with append, and color resources are resolved to color values
 * at that point. build concatenates every non-empty text, then lays color, size and style spans
 * over each segment's range in the same order. The segment list persists across builds until clear
 * empties it.
 */
package com.didi.soda.customer.map.text;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Dimension;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

public class SpanTextBuilder {

    private Context context;
    private Resources resources;
    private List<Segment> segments;

    public SpanTextBuilder(Context context) {
        this.context = context;
        resources = context.getResources();
        segments = new ArrayList<>();
    }

    /**
     * Uses FLAG_NONE, which is 0, so StyleSpan applies the normal style.
     */
    public SpanTextBuilder append(String text, int size, @ColorRes int color) {
        return append(text, size, color, Segment.FLAG_NONE);
    }

    /**
     * The color argument is a resource id and is resolved through the Resources here; the flags
     * value becomes the segment's style.
     */
    public SpanTextBuilder append(String text, int size, @ColorRes int color, int flags) {
        return appendSegment(text, size, resources.getColor(color), flags);
    }

    /**
     * Adds a caller-built segment as is, so its color must already be a color value, not a
     * resource id; null throws.
     */
    public SpanTextBuilder append(Segment segment) {
        if (segment != null) {
            segments.add(segment);
        } else {
            throw new RuntimeException("subString cannot be null.");
        }

        return this;
    }

    private SpanTextBuilder appendSegment(CharSequence text, int size, int color, int flags) {
        segments.add(new Segment(text, size, color, flags));
        return this;
    }

    /**
     * Two passes skip the same empty segments, which keeps the span offsets aligned with the text.
     * For segments "ab" and "cde", the text is "abcde" and the spans cover 0 to 2 and 2 to 5.
     */
    public SpannableString build() {
        StringBuilder plainBuilder = new StringBuilder();

        for (Segment segment : segments) {
            if (!TextUtils.isEmpty(segment.text)) {
                plainBuilder.append(segment.text);
            }
        }

        SpannableString text = new SpannableString(plainBuilder.toString());
        int startPosition = 0;

        for (Segment segment : segments) {
            if (!TextUtils.isEmpty(segment.text)) {
                int endPosition = startPosition + segment.text.length();

                // With SPAN_EXCLUSIVE_INCLUSIVE, text typed later at a segment's end takes on that
                // segment's styling, but text typed at its start does not.
                text.setSpan(new ForegroundColorSpan(segment.color), startPosition, endPosition,
                        (Spanned.SPAN_EXCLUSIVE_INCLUSIVE));

                // AbsoluteSizeSpan without the dip flag treats the size as pixels.
                text.setSpan(new AbsoluteSizeSpan(segment.size), startPosition, endPosition,
                        (Spanned.SPAN_EXCLUSIVE_INCLUSIVE));

                text.setSpan(new StyleSpan(segment.style), startPosition, endPosition,
                        (Spanned.SPAN_EXCLUSIVE_INCLUSIVE));

                // Only non-empty segments move the offset forward, so empty or null text adds no
                // span and no length.
                startPosition = endPosition;
            }
        }

        return text;
    }

    public void clear() {
        segments.clear();
    }

    /**
     * Plain value for one styled run; style is passed straight to StyleSpan.
     */
    public static final class Segment {
        public static final int FLAG_NONE = 0;

        public CharSequence text;
        public int size;
        public int color;
        public int style;

        public Segment(CharSequence text, @Dimension int size, @ColorInt int color) {
            this(text, size, color, FLAG_NONE);
        }

        public Segment(CharSequence text, @Dimension int size, @ColorInt int color, int style) {
            this.text = text;
            this.size = size;
            this.color = color;
            this.style = style;
        }
    }

}
