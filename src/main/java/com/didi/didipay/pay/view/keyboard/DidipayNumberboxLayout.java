/*
 * Shows a row of six DidipayNumberBoxView cells for entering a six-digit code and reports the full
 * code through NumberBoxListener. The cells' states hold all progress: filled cells are
 * STATE_COMPLETE and form a prefix, and the cell just after them is STATE_INPUT. add fills the
 * next cell and moves the cursor forward, delete moves it back over the last filled cell, and
 * clear restores the starting layout. getCurrentInputIndex recovers the position by scanning those
 * states, so no separate counter is kept.
 */
package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DidipayNumberboxLayout extends LinearLayout {

    public DidipayNumberboxLayout(Context context) {
        super(context);
        initBoxes();
    }

    public DidipayNumberboxLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBoxes();
    }

    /**
     * Number of cells built; add, delete and getCode use getChildCount instead, so they follow the
     * count actually built.
     */
    public static final int BOX_NUMBER = 6;

    private void initBoxes() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOX_NUMBER; ++i) {
            DidipayNumberBoxView boxView = new DidipayNumberBoxView(getContext());
            LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            // These margins are raw pixels, not dp.
            params.leftMargin = 5;
            params.rightMargin = 5;
            boxView.setLayoutParams(params);
            // The first cell starts with the cursor.
            if (i == 0) {
                boxView.updateState(DidipayNumberBoxView.STATE_INPUT);
            }
            addView(boxView);
        }
    }

    /**
     * Resets states only. Stored values remain, but add gives each cell a new value before it
     * counts as filled again.
     */
    public void clear() {
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            DidipayNumberBoxView boxView = (DidipayNumberBoxView) getChildAt(i);
            if (i == 0) {
                boxView.updateState(DidipayNumberBoxView.STATE_INPUT);
            } else {
                boxView.updateState(DidipayNumberBoxView.STATE_NORMAL);
            }
        }
    }

    public void add(String number) {
        // TextUtils.isEmpty treats null as empty, so both null and empty input are ignored.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        int currentIndex = getCurrentInputIndex();
        // Every cell is already filled, so the digit is dropped and the existing code is reported
        // again.
        if (currentIndex >= (getChildCount() - 1)) {
            if (listener != null) {
                listener.onComplete(getCode());
            }
        } else {
            // Example: with cells 0 and 1 filled, currentIndex is 1, so cell 2 takes the digit and
            // cell 3 gets the cursor.
            DidipayNumberBoxView currentInputBox = (DidipayNumberBoxView) getChildAt(currentIndex + 1);
            currentInputBox.setValue(number);
            currentInputBox.updateState(DidipayNumberBoxView.STATE_COMPLETE);

            // Filling the last cell, index 5, reports the code, and no cell is switched to input,
            // so the row shows all six cells as complete.
            if ((currentIndex + 1) >= (getChildCount() - 1)) {
                if (listener != null) {
                    listener.onComplete(getCode());
                }
            } else {
                DidipayNumberBoxView nextInputBox = (DidipayNumberBoxView) getChildAt(currentIndex + 2);
                nextInputBox.updateState(DidipayNumberBoxView.STATE_INPUT);
            }
        }
    }

    public void delete() {
        int currentIndex = getCurrentInputIndex();
        int end = getChildCount();
        // With no filled cell, currentIndex is -1 and nothing changes, so cell 0 stays the input
        // cell.
        if (currentIndex >= 0 && currentIndex < end) {
            // Walks down from the end to the last filled cell, makes it the input cell and resets
            // every cell after it. Example: with cells 0 to 2 filled and cell 3 as input, delete
            // makes cell 2 the input cell and cells 3 to 5 normal. Cell 2's old value is kept
            // until the next add overwrites it.
            for (int i = getChildCount() - 1; i >= currentIndex; i--) {
                DidipayNumberBoxView boxView = (DidipayNumberBoxView) getChildAt(i);
                if (i == currentIndex) {
                    boxView.updateState(DidipayNumberBoxView.STATE_INPUT);
                } else {
                    boxView.updateState(DidipayNumberBoxView.STATE_NORMAL);
                }
            }
        }
    }

    /**
     * Returns the index of the last STATE_COMPLETE cell, found by scanning from the end, or -1
     * when there is none; the cursor sits one cell past it.
     */
    private int getCurrentInputIndex() {

        for (int i = getChildCount() - 1; i >= 0; i--) {
            DidipayNumberBoxView boxView = (DidipayNumberBoxView) getChildAt(i);
            if (boxView.mCurrentState == DidipayNumberBoxView.STATE_COMPLETE) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Joins every cell's value in order. It is only called once the last cell is filled, and by
     * then each cell has received a value through add since the last reset.
     */
    private String getCode() {
        StringBuffer codes = new StringBuffer();
        int childCount = getChildCount();
        for(int i = 0; i < childCount; ++i) {
            DidipayNumberBoxView view = (DidipayNumberBoxView) getChildAt(i);
            codes.append(view.getValue());
        }

        return codes.toString();
    }

    /**
     * Called with the joined code each time add fills the last cell or runs when the row is
     * already full.
     */
    public interface NumberBoxListener {
        void onComplete(String code);
    }

    private NumberBoxListener listener;

    public void setNumberBoxListener(NumberBoxListener listener) {
        this.listener = listener;
    }
}
