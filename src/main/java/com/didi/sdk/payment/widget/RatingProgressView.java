/*
 * A progress bar that both constructors set to indeterminate, so it spins without a progress
 * value.
 */
package com.didi.sdk.payment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The waiting indicator shown while the sign channels load.
 */
public class RatingProgressView extends ProgressBar {

    public RatingProgressView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public RatingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
