/*
 * Builds a SpannableString from text with one braced part, such as "{NT$}12.00", and removes the
 * braces. It sets one absolute dp size on the range found from the brace positions: 36 if the
 * whole text holds any digit, 30 otherwise.
 */
package com.didi.didipay.pay.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Pattern;

/**
 * <p/>
 * strategy: "{NT$}12.00”这种形式，需要给“{ }”中对应的文字/数字设置不同字号, { } 会被删除
 */
public class DidipayMoneyTextUtil {
    private final static int SMALL_TEXT_SIZE = 30;
    private final static int LARGE_TEXT_SIZE = 36;

    public static SpannableString getMoneySS(final CharSequence total) {

        // Example "{NT$}12.00": text becomes "NT$}12.00", the open index is 0 and the close index
        // in text is 3. The span therefore covers 0 to 3, "NT$", in "NT$12.00", at size 36 because
        // digits are present.
        CharSequence text = total.toString().replace("{", "");
        int open_pos = findOpenBraceIndex(total.toString());
        // The index of '{' in the original is where the braced content starts once '{' is removed;
        // the clamp keeps that start inside text.
        int open_itempos = open_pos > text.length()-1 ? text.length()-1 : open_pos;
        int close_pos = findCloseBraceIndex(text.toString());
        String strippedText = text.toString().replace("}", "");
        // Text still holds '}' at this point, so its index is the exclusive end of the content;
        // subtracting one gives the last content index, and the + 1 below restores the end.
        int close_itempos = (close_pos > 0 ? close_pos - 1 : close_pos);
        SpannableString moneyText = new SpannableString(strippedText);
        if (containsDigit(moneyText.toString())) {//contains digit char
            AbsoluteSizeSpan sizespan_first = new AbsoluteSizeSpan(LARGE_TEXT_SIZE, true);
            moneyText.setSpan(sizespan_first, open_itempos, close_itempos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            AbsoluteSizeSpan sizespan_first = new AbsoluteSizeSpan(SMALL_TEXT_SIZE, true);
            moneyText.setSpan(sizespan_first, open_itempos, close_itempos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return moneyText;
    }

    private static int findOpenBraceIndex(final String total) {
        int len = total.length();
        int open_itempos = 0;
        for (int i = 0; i < len; i++) {
            if (total.charAt(i) == '{') {
                open_itempos = i;
                break;
            }
        }
        return open_itempos;
    }

    /**
     * Scans backwards down to index 1 and returns the last '}' found; if there is none, it returns
     * the last index.
     */
    private static int findCloseBraceIndex(final String total) {
        int close_itempos = total.length() - 1;
        for (int i = total.length() - 1; i > 0; i--) {
            if (total.charAt(i) == '}') {
                close_itempos = i;
                break;
            }
        }
        return close_itempos;
    }

    private static int findFirstDigitIndex(final String total) {
        int len = total.length();
        int digit_itempos = 0;
        for (int i = 0; i < len; i++) {
            if (total.charAt(i) >= '0' && total.charAt(i) <= '9') {
                digit_itempos = i;
                break;
            }
        }
        return digit_itempos;
    }

    /**
     * 判断是否包含数字
     */
    private static boolean containsDigit(final String string) {
        return Pattern.compile("[0-9]+?").matcher(string).find();
    }
}
