/*
 * A scrolling text wheel: each row is twice the text size tall, and the view's height is that row
 * height times itemsVisibleCount. A drag only adds to scrollOffset. onDraw splits scrollOffset
 * into a whole number of rows plus a pixel remainder and draws the rows around currentPosition
 * with that shift. On release or cancel, settle rounds the offset to whole rows, moves
 * currentPosition by that many rows, resets the offset to 0 and calls the listener only if the
 * index changed. currentPosition and scrollOffset are the state shared by drawing, touch and
 * settling.
 */
package rui.internal.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: itemsVisibleCount rows, the middle one (between two divider lines) is the
 * selection. Dragging scrolls it; on release it settles on the nearest row and tells the listener.
 * It wraps around unless setNotLoop was called.
 */
public class RUILoopView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int itemsVisibleCount = 5;
    private int centerTextColor = 0xff000000;
    private int[] outerTextColors = new int[]{0xff999999};
    private int dividerColor = 0xffdddddd;
    private boolean loop = true;
    private int currentPosition;
    private float scrollOffset;
    private float lastY;
    private OnItemSelectedListener listener;
    private DecoratorLineLocationListener decoratorLineLocationListener;

    public RUILoopView(Context context) {
        this(context, null);
    }

    public RUILoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(List<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        // Clamps the old position into the new list. An empty list gives min(pos, -1) = -1, and
        // max(0, -1) = 0, so currentPosition is 0 even with no items.
        currentPosition = Math.max(0, Math.min(currentPosition, this.items.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        if (position >= 0 && position < items.size()) {
            currentPosition = position;
            scrollOffset = 0;
            invalidate();
        }
    }

    public int getSelectedItem() {
        return currentPosition;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setOuterTextColor(int[] colors) {
        outerTextColors = colors;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setItemsVisibleCount(int count) {
        // Even counts are raised by one so a single middle row exists between the dividers; for
        // example, 4 becomes 5 and 5 stays 5.
        itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setDecoratorLineLocationListener(DecoratorLineLocationListener listener) {
        this.decoratorLineLocationListener = listener;
    }

    private int itemHeight() {
        // Row height is derived from the current text size, so setTextSize also changes measured
        // height and divider positions. For example, a 32px text size gives 64px rows.
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec, but the height ignores heightMeasureSpec and is
        // always rows times row height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), itemHeight() * itemsVisibleCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (decoratorLineLocationListener != null) {
            // The top of the middle row is half rows down. With 5 rows of 64px, half is 2, so the
            // lines are reported at 128 and 192.
            int top = itemHeight() * (itemsVisibleCount / 2);
            decoratorLineLocationListener.onLineLocationChange(top, top + itemHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = items.size();
        if (size == 0) {
            return;
        }
        int itemHeight = itemHeight();
        int half = itemsVisibleCount / 2;
        // A positive offset (finger moved down) means a positive shift, which shows earlier items.
        // For example, an offset of 40 with 32px rows rounds 1.25 to 1 row, leaving a remainder of
        // 40 - 32 = 8px.
        int shift = Math.round(scrollOffset / itemHeight);
        float rest = scrollOffset - shift * itemHeight;
        // One extra row is drawn above and below the visible ones, so the gap left by the pixel
        // remainder at either edge is filled.
        for (int row = -half - 1; row <= half + 1; row++) {
            int index = currentPosition - shift + row;
            if (loop) {
                // A double modulo keeps the index non-negative. With 10 items, -1 becomes ((-1 %
                // 10) + 10) % 10 = 9.
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            int distance = Math.abs(row);
            paint.setColor(distance == 0 ? centerTextColor
                    : outerTextColors[Math.min(distance - 1, outerTextColors.length - 1)]);
            float centerY = (half + row) * itemHeight + itemHeight / 2f + rest;
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down until the glyphs sit centred on centerY.
            canvas.drawText(items.get(index), getWidth() / 2f, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, half * itemHeight, getWidth(), half * itemHeight, paint);
        canvas.drawLine(0, (half + 1) * itemHeight, getWidth(), (half + 1) * itemHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // The parent is told not to intercept, so a vertical drag on the wheel is not
                // taken over by a scrolling container.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void settle() {
        int size = items.size();
        // Rounding picks the nearest row. An offset of -70 with 32px rows gives round(-2.19) = -2,
        // so the position moves forward by 2.
        int shift = Math.round(scrollOffset / itemHeight());
        scrollOffset = 0;
        if (size == 0) {
            return;
        }
        int position = currentPosition - shift;
        // Looping wraps the position around, while non-looping clamps it to the first or last
        // item. For example, position 12 of 10 items becomes 2 when looping and 9 when not.
        position = loop ? ((position % size) + size) % size : Math.max(0, Math.min(size - 1, position));
        // A drag that ends on the same row, or one clamped back to it, redraws but sends no
        // callback.
        boolean changed = position != currentPosition;
        currentPosition = position;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(position);
        }
    }

    /**
     * Hears where the selection's two divider lines are, from the view's top.
     */
    public interface DecoratorLineLocationListener {

        void onLineLocationChange(int startLineOffset, int endLineOffset);
    }
}
