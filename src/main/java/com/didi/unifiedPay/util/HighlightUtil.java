/*
 * Turns text with {braces} into styled text. Each {…} pair is removed and its inner text is
 * coloured, and the richer overloads also colour the text around it and can set size and bold.
 */
package com.didi.unifiedPay.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字高亮
 */
public class HighlightUtil {
    /**
     * Matches a '{' through the first following '}', so nested braces are not supported and a lone
     * '{' stays as plain text.
     */
    private static final String HIGHLIGHT_PATTERN = "\\{[^}]*\\}";

    public static CharSequence highlight(final String text) {
        Matcher m = Pattern.compile(HIGHLIGHT_PATTERN).matcher(text);
        Stack<HighlightRange> highlightRanges = new Stack<HighlightRange>();
        while (m.find()) {
            // Ranges are in original-string indices, where end is exclusive and points past the
            // '}'.
            highlightRanges.push(new HighlightRange(m.start(), m.end()));
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int blueColor = Color.parseColor("#FC9153");
        // Popping handles pairs last-first, so deleting braces never shifts an unprocessed earlier
        // range. For "a{bc}d", range (1,5) deletes index 1 to give "abc}d", then index 3 to give
        // "abcd", and colours 1..3, which is "bc".
        while (highlightRanges.size() > 0) {
            HighlightRange highlightRange = highlightRanges.pop();
            ssb.delete(highlightRange.start, highlightRange.start + 1);
            // After the opening brace is removed, the closing brace, originally at end-1, sits at
            // end-2.
            ssb.delete(highlightRange.end - 2, highlightRange.end - 1);
            ssb.setSpan(new ForegroundColorSpan(blueColor), highlightRange.start, highlightRange.end - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    public static CharSequence highlight(final String text, final int normalColor, final int highlightColor) {
        Matcher m = Pattern.compile(HIGHLIGHT_PATTERN).matcher(text);
        Stack<HighlightRange> highlightRanges = new Stack<HighlightRange>();
        while (m.find()) {
            highlightRanges.push(new HighlightRange(m.start(), m.end()));
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // normalEnd tracks where the normal-colour run after the current pair stops, in current
        // coordinates.
        int normalEnd = ssb.length();
        while (highlightRanges.size() > 0) {
            HighlightRange highlightRange = highlightRanges.pop();
            ssb.delete(highlightRange.start, highlightRange.start + 1);
            ssb.delete(highlightRange.end - 2, highlightRange.end - 1);
            ssb.setSpan(new ForegroundColorSpan(highlightColor), highlightRange.start, highlightRange.end - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(normalColor), 0, highlightRange.start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Each pair removes two characters, so the bound moves left by 2. For "x{a}y{b}z",
            // length 9: pair (5,8) gives a normal run 6..7 ("z") and normalEnd 5. Pair (1,4) then
            // gives normalEnd 3 and a run 2..3 ("y").
            normalEnd -= 2;
            ssb.setSpan(new ForegroundColorSpan(normalColor), highlightRange.end - 2, normalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            normalEnd = highlightRange.start;
        }
        return ssb;
    }

    public static CharSequence highlight(final String text, final int normalColor, final int highlightColor,
                                         final int highlightTextSize, final boolean highlightFakeBold) {
        Matcher m = Pattern.compile(HIGHLIGHT_PATTERN).matcher(text);
        Stack<HighlightRange> highlightRanges = new Stack<HighlightRange>();
        while (m.find()) {
            highlightRanges.push(new HighlightRange(m.start(), m.end()));
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int normalEnd = ssb.length();
        while (highlightRanges.size() > 0) {
            HighlightRange highlightRange = highlightRanges.pop();
            ssb.delete(highlightRange.start, highlightRange.start + 1);
            ssb.delete(highlightRange.end - 2, highlightRange.end - 1);
            ssb.setSpan(new ForegroundColorSpan(highlightColor), highlightRange.start,
                    highlightRange.end - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The size is applied in dip because the second argument is true, and only when the
            // size is positive.
            if (highlightTextSize > 0) {
                ssb.setSpan(new AbsoluteSizeSpan(highlightTextSize, true), highlightRange.start,
                        highlightRange.end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (highlightFakeBold) {
                ssb.setSpan(new StyleSpan(Typeface.BOLD), highlightRange.start,
                        highlightRange.end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The normal color covers the text around this pair, from 0 to its start and from
            // its end to the next pair (or the text end).
            normalEnd -= 2;
            ssb.setSpan(new ForegroundColorSpan(normalColor), 0, highlightRange.start,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(normalColor), highlightRange.end - 2,
                    normalEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            normalEnd = highlightRange.start;
        }
        return ssb;
    }

    /**
     * One matched brace pair, holding the match start and exclusive end in the unedited string.
     */
    static class HighlightRange {
        public final int start;
        public final int end;

        public HighlightRange(final int start, final int end) {
            this.start = start;
            this.end = end;
        }
    }
}
