/*
 * A single-line text field shows a clear mark at its right end only while it holds text, and
 * empties itself when that mark is tapped. A text watcher recomputes the mark after every edit.
 * The touch handler tests taps against the mark's width, so the bounds set in the constructor
 * drive both the drawing and the hit test. The clear listener, if set, is called after the text is
 * emptied.
 */
package com.didi.sdk.address.address.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear mark at its end while it holds text; tapping the mark empties it and
 * tells the clear listener.
 */
public class EditTextErasable extends EditText {

    private ClearListener clearListener;
    private final Drawable clearDrawable;

    public EditTextErasable(Context context) {
        this(context, null);
    }

    public EditTextErasable(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Half the intrinsic size; onTouchEvent measures the tap zone from these bounds, so
        // resizing the mark here also resizes where taps count.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() / 2, clearDrawable.getIntrinsicHeight() / 2);
        setSingleLine();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearMark();
            }
        });
        // Runs once for any initial text, since the watcher only fires on later changes.
        updateClearMark();
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    private void updateClearMark() {
        setCompoundDrawables(null, null, length() > 0 ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right compound drawable, non-null only while there is text. A release
        // counts as a clear tap when its x lies within the mark's width left of the right padding,
        // e.g. width 400, right padding 20, mark width 24 means x > 356.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            // Setting empty text also fires the watcher, which removes the mark before the
            // listener runs.
            setText("");
            if (clearListener != null) {
                clearListener.onClear();
            }
            // Consuming the release keeps the base handler from also treating it as a tap in the
            // text.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface ClearListener {
        void onClear();
    }
}
