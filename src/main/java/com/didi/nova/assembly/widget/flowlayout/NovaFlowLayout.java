package com.didi.nova.assembly.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import java.util.List;

/**
 * Lays its children out left to right and wraps to a new row when a child no longer fits; at most
 * maxRows rows are shown. A tap on a child reaches the click listener with the child's index, the
 * child and the child that was checked before (the tapped child when none was).
 */
public class NovaFlowLayout extends ViewGroup {

    private int spacing;
    private int maxRows = Integer.MAX_VALUE;
    private OnItemClickListener clickListener;

    public NovaFlowLayout(Context context) {
        this(context, null);
    }

    public NovaFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        requestLayout();
    }

    public <T extends View> void setClickListener(OnItemClickListener<T> listener) {
        clickListener = listener;
    }

    public void addViews(List<? extends View> views) {
        if (views == null) {
            return;
        }
        for (final View view : views) {
            addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(indexOfChild(v), v, checkedChild(v));
                    }
                }
            });
        }
    }

    private View checkedChild(View clicked) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != clicked && child instanceof Checkable && ((Checkable) child).isChecked()) {
                return child;
            }
        }
        return clicked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthLimit = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int rows = 1;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && bounded && x + w > widthLimit) {
                if (rows == maxRows) {
                    break;
                }
                rows++;
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int rows = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > right) {
                if (rows == maxRows) {
                    hideFrom(i);
                    return;
                }
                rows++;
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    private void hideFrom(int index) {
        for (int i = index; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, 0, 0);
        }
    }

    public interface OnItemClickListener<T extends View> {
        void onItemClick(int position, T view, T oldView);
    }
}
