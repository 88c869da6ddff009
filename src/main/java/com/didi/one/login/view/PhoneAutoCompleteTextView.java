/*
 * AutoCompleteTextView subclass whose three constructors each call init, which is empty, so the
 * view behaves as the platform AutoCompleteTextView.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

public class PhoneAutoCompleteTextView extends AutoCompleteTextView {

    private AutoCompleteTextView inputView;
    public final static String TAG = "PhoneAutoCompleteText";

    public PhoneAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public PhoneAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * Plain holder for one TextView, the usual pattern for caching a list row's child view.
     */
    static class ViewHolder {
        TextView textView;
    }
}
