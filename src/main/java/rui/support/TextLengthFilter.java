/*
 * An InputFilter that computes how many characters of the incoming text still fit once the
 * replaced span is removed. If they all fit it passes the edit through unchanged. Otherwise it
 * logs (unless disabled), tells the callback the limit, and returns the fitting prefix, or
 * nothing.
 */
package rui.support;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

/**
 * Keeps a text at most maxLength characters; what goes beyond is cut off, and the callback hears
 * the limit each time that happens.
 */
public class TextLengthFilter implements InputFilter {

    private final int maxLength;
    private boolean showCutOffHint = true;
    private MaxTextLengthCallback maxLengthCallback;

    public TextLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    public void disableShowCutOffHint() {
        showCutOffHint = false;
    }

    public void setMaxLengthCallback(MaxTextLengthCallback callback) {
        this.maxLengthCallback = callback;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left after taking out the span being replaced. For example, with maxLength 10, an
        // 8-character field and a 2-character selection being replaced, keep = 10 - (8 - 2) = 4.
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            // Returning null tells the framework to accept the source as it is.
            return null;
        }
        if (showCutOffHint) {
            Log.i("TextLengthFilter", "text cut off at " + maxLength + " characters");
        }
        if (maxLengthCallback != null) {
            maxLengthCallback.onMaxTextLength(maxLength);
        }
        if (keep <= 0) {
            // An empty result rejects the whole insertion.
            return "";
        }
        keep += start;
        // keep is now an exclusive end offset into source. If the last kept char is the high half
        // of a surrogate pair, it is dropped so a pair is never split; if that leaves nothing, the
        // insertion is rejected.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            keep--;
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }

    public interface MaxTextLengthCallback {

        void onMaxTextLength(int maxLength);
    }
}
