/*
 * Arranges its children in wrapped rows, counting their margins. onMeasure measures each child,
 * then runs place without layout to get the height, and onLayout runs place again to position each
 * child and to show or hide it. Rows past maxRows are set GONE in the layout pass and add nothing
 * to the height. Views added through setViews or addViews get a click listener that reports the
 * index, the tapped view and the first checked Checkable child to the OnItemClickListener.
 */
package com.didi.nova.assembly.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.List;

/**
 * Lays its children out left to right and starts a new row where a child no longer fits; rows past the maximum
 * are not shown. A tap on a child goes to the click listener with the child that was checked before.
 */
public class NovaFlowLayout extends ViewGroup {

    public interface OnItemClickListener<V extends View> {
        void onItemClick(int position, V view, V checkedView);
    }

    /**
     * Unlimited by default; a value of 0 or less hides every child.
     */
    private int maxRows = Integer.MAX_VALUE;
    private OnItemClickListener clickListener;

    public NovaFlowLayout(Context context) {
        super(context);
    }

    public NovaFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setViews(List<? extends View> views) {
        removeAllViews();
        addViews(views);
    }

    /**
     * Each view's own click listener is replaced, so its taps always go through onChildClick;
     * views added with plain addView get no such listener.
     */
    public void addViews(List<? extends View> views) {
        for (final View view : views) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildClick(v);
                }
            });
            addView(view);
        }
    }

    @SuppressWarnings("unchecked")
    private void onChildClick(View view) {
        if (clickListener == null) {
            return;
        }
        // If no child is checked, the tapped view itself is passed as the checked view.
        View checked = view;
        // Only the first checked Checkable in child order is reported; any later checked ones are
        // ignored.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Checkable && ((Checkable) child).isChecked()) {
                checked = child;
                break;
            }
        }
        // The index is the tapped view's position among all children, counting hidden ones.
        clickListener.onItemClick(indexOfChild(view), view, checked);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children always carry MarginLayoutParams, which place casts to without a check.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other params given to addView are converted by generateLayoutParams(LayoutParams),
        // so the cast in place always succeeds.
        return p instanceof MarginLayoutParams;
    }

    /** Places the children from the left and top padding; returns the height used. */
    private int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        // Starts at one row when there is a child, so the first row already counts against
        // maxRows.
        int rows = getChildCount() > 0 ? 1 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when the row already holds something, so a child wider than the
            // row sits alone and overflows. Example: width 300, no padding, children 120 wide: the
            // first two end at x 240, the third would end at 360, so it starts row 2 at x 0.
            if (x + w > right && x > getPaddingLeft()) {
                rows++;
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            // Once rows passes maxRows, every later child is hidden too, since rows only grows.
            boolean shown = rows <= maxRows;
            if (layout) {
                child.setVisibility(shown ? VISIBLE : GONE);
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                        y + lp.topMargin + child.getMeasuredHeight());
            }
            // Hidden rows do not raise rowHeight, so after the last shown row y advances by 0 and
            // they add no height.
            if (shown) {
                rowHeight = Math.max(rowHeight, h);
            }
            x += w;
        }
        // The height is the top of the last shown row plus its tallest child and the bottom
        // padding; with no children it is just the two paddings.
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and rows wrap at that width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // No width is counted as used, so each child may be measured as wide as the whole row.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // resolveSize fits the computed height to the parent's height spec.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually laid out, which can differ from the measured one.
        place(r - l, true);
    }
}
