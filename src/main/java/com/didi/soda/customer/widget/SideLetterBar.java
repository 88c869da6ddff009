/*
 * Splits its height into equal cells, one per letter, draws each letter centred in its cell, and
 * maps a touch's y to a cell index. The listener and the overlay hear about a letter only when the
 * finger enters a new cell, and choose remembers that cell until the gesture ends or the letters
 * are replaced.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical bar of index letters. Touching or sliding over it reports the letter under the finger
 * and shows it in the overlay text view until the finger lifts.
 */
public class SideLetterBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private String[] letters = new String[0];
    /**
     * Index of the cell last reported, or -1 when there is none; it prevents repeat reports while
     * the finger stays in one cell.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlay;
    private OnLetterChangedListener listener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLetters(String[] letters) {
        // Null becomes an empty array, which draws nothing and leaves touches to the default View
        // handling.
        this.letters = letters == null ? new String[0] : letters;
        // Reset so that the first touch on the new letters is reported even if it lands on the
        // same index as before.
        choose = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float cellHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down until the glyphs centre on the cell. For example, 26 letters in 520 px give 20
            // px cells, and cell 0 centres at y 10.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The zero-height check avoids dividing by the height when the index is computed below.
        if (letters.length == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // For example, y 130 in a 520 px bar with 26 letters gives 6.5, truncated to 6. A drag
        // past the bottom gives an index out of range, which the check below ignores.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChanged(letters[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(letters[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                }
                // Returns true even when the index is out of range, so move events keep arriving.
                return true;
            // Up, cancel and any other action end the selection and hide the overlay.
            default:
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                return true;
        }
    }
}
