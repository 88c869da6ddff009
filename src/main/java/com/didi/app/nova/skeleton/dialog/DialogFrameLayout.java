package com.didi.app.nova.skeleton.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The layer dialogs are shown in. While it holds a dialog it takes the touches that miss the
 * dialog, so the pages beneath get none.
 */
public class DialogFrameLayout extends FrameLayout {

    public DialogFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DialogFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Told each time a dialog is shown (current is the new one) or removed (previous is the one
     * that left, current the one now on top).
     */
    public void onDialogChange(@Nullable Dialog current, @Nullable Dialog previous, boolean isShow) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return getChildCount() > 0 || super.onTouchEvent(event);
    }
}
