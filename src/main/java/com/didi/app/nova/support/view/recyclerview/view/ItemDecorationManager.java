/*
 * Sits between RecyclerView and the binders. For each child it maps the list position to a data
 * position in the inner adapter and finds that position's binder. It works out the item's index
 * within the run of adjacent positions sharing that same binder instance, plus
 * LEFT/TOP/RIGHT/BOTTOM flags from the binder's column count. Offsets and drawing both follow this
 * same path, so they agree on index and flags.
 */
package com.didi.app.nova.support.view.recyclerview.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.adapter.WrapperAdapter;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;

/**
 * Hands each data item's offsets and drawing to its binder, telling it the item's index in the
 * run of items of that binder and where it sits (ItemDecorator flags).
 */
public class ItemDecorationManager extends RecyclerView.ItemDecoration {

    private final WrapperAdapter adapter;

    public ItemDecorationManager(WrapperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Starts from an empty rect, so undecorated items and positions outside the data range get
        // no offset.
        outRect.set(0, 0, 0, 0);
        int position = adapter.getDataItemPositionInDataAdapter(parent.getChildAdapterPosition(view));
        RecyclerAdapter inner = adapter.getInnerAdapter();
        // Only positions within the inner adapter's item range reach a binder.
        if (position < 0 || position >= inner.getItemCount()) {
            return;
        }
        ItemBinder binder = inner.getBinderForPosition(position);
        if (binder.isItemDecorationEnabled()) {
            int index = indexInRun(inner, binder, position);
            binder.getItemOffsets(outRect, index, layoutType(inner, binder, position, index));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerAdapter inner = adapter.getInnerAdapter();
        // Only children currently attached to the RecyclerView are visited, so drawing cost
        // follows the visible items, not the data size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = adapter.getDataItemPositionInDataAdapter(parent.getChildAdapterPosition(child));
            if (position < 0 || position >= inner.getItemCount()) {
                continue;
            }
            ItemBinder binder = inner.getBinderForPosition(position);
            if (binder.isItemDecorationEnabled()) {
                int index = indexInRun(inner, binder, position);
                binder.onDraw(c, parent, child, index, layoutType(inner, binder, position, index));
            }
        }
    }

    /**
     * Walks back while the previous position has the identical binder instance (compared with ==),
     * so two runs of one binder split by another binder count separately. For a run covering
     * positions 4 to 8, position 6 gives index 2.
     */
    private static int indexInRun(RecyclerAdapter inner, ItemBinder binder, int position) {
        int start = position;
        while (start > 0 && inner.getBinderForPosition(start - 1) == binder) {
            start--;
        }
        return position - start;
    }

    private static int layoutType(RecyclerAdapter inner, ItemBinder binder, int position, int index) {
        // Clamps the column count to at least 1, so a binder returning 0 or less cannot cause a
        // division by zero below.
        int columns = Math.max(binder.getColumnCount(), 1);
        int end = position;
        // Walks forward to the run's last position. Together with index this gives the run size:
        // the run starts at position minus index and ends at end.
        while (end + 1 < inner.getItemCount() && inner.getBinderForPosition(end + 1) == binder) {
            end++;
        }
        int runSize = index + (end - position) + 1;
        int type = 0;
        // Example with 3 columns and a 7-item run. Index 2 is column 2 in row 0, so RIGHT|TOP (6).
        // Index 4 is column 1 in row 1 while the last row is 2, so no flags (0). Index 6 is column
        // 0 in row 2, so LEFT|BOTTOM (9).
        int column = index % columns;
        if (column == 0) {
            type |= ItemDecorator.LEFT;
        }
        if (column == columns - 1) {
            type |= ItemDecorator.RIGHT;
        }
        if (index < columns) {
            type |= ItemDecorator.TOP;
        }
        // BOTTOM marks every item in the run's last row, including a short final row.
        if (index / columns == (runSize - 1) / columns) {
            type |= ItemDecorator.BOTTOM;
        }
        return type;
    }
}
