/*
 * Keeps an ordered list of overlay items and acts as a single Overlay over them. Bounds are
 * merged, and drawing is split between draw for ordinary items and drawFloating for StyledLine
 * items. Taps go to the items in turn until one reports a hit. The list is created lazily, and a
 * null list stands for empty. Every list access except onTap's first null check happens under the
 * object's lock, and onTap copies the list so item callbacks run unlocked.
 */
package com.didi.map.core.line;

import android.graphics.Rect;

import com.didi.hotpatch.Hack;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.impl.MapCanvas;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayGroup<T extends OverlayOwner<E>, E extends Overlay>
        implements Overlay {
    /**
     * Passed to the selection listener together with each hit.
     */
    private T owner;
    private ArrayList<E> items;
    /**
     * selectedIndex -1 means no selection. lastIndex is the position of the last item that took a
     * tap, and the next tap search starts just after it.
     */
    private int selectedIndex = -1, lastIndex = -1;
    private OnItemSelectedListener2<E> itemListener;

    /**
     * Receives the group's owner, the hit item and that item's index in the list.
     */
    public interface OnItemSelectedListener2<T extends Overlay> {
        void onItemSelected(OverlayOwner<T> marker, T item, int wayId);
    }

    public OverlayGroup() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Merges the bounds of all items. Bounds are in latitude units,
     * so the top edge is the larger value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized Rect computeBounds(OnMapTransformer trans) {
        Rect result = null;
        if (this.items == null || this.items.size() == 0) {
            return null;
        }
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            E item = this.items.get(i);
            Rect newRect = item.computeBounds(trans);
            // Items returning null are skipped. The first non-null Rect becomes the result and is
            // widened in place, so that item's own Rect object is modified. If no item yields
            // bounds, null is returned.
            if (newRect != null) {
                if (result == null) {
                    result = newRect;
                } else {
                    result.left = Math.min(result.left, newRect.left);
                    result.top = Math.max(result.top, newRect.top);
                    result.right = Math.max(result.right, newRect.right);
                    result.bottom = Math.min(result.bottom, newRect.bottom);
                }
            }
        }
        return result;
    }

    /**
     * Creates the list on first use; duplicates are kept.
     */
    public synchronized void addItem(E item) {
        if (this.items == null) {
            this.items = new ArrayList<E>();
        }
        this.items.add(item);
    }

    @Override
    public synchronized void draw(MapCanvas canvas,
            OnMapTransformer trans) {

        // Every unselected ordinary item is drawn first and the selected one last, so the selected
        // item ends up on top. StyledLine items are left for drawFloating. The nested getCount,
        // getItem and getSelected calls re-enter the lock this thread already holds.
        int count = this.getCount();
        int selectedIndex = this.getSelectedIndex();
        for (int i = 0; i < count; i++) {
            if (selectedIndex != i) {
                E item = this.getItem(i);
                if (item != null && !(item instanceof StyledLine)) {
                    item.draw(canvas, trans);
                }
            }
        }
        E item = this.getSelected();
        if (item != null && !(item instanceof StyledLine)) {
            item.draw(canvas, trans);
        }
    }

    public synchronized void setItems(List<E> items) {
        // A null or empty argument drops the list. Otherwise the elements are copied into the
        // group's own list, so later changes to the caller's list do not reach the group.
        if ((items == null) || (items.size() <= 0)) {
            this.items = null;
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<E>(items.size());
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onTap(OnMapTransformer trans, float x, float y) {
        if (this.items != null) {
            ArrayList<E> readOnlyList = null;
            // The copy is taken under the lock, so the item onTap calls and the listener run
            // without holding it.
            synchronized (this) {
                readOnlyList = new ArrayList<E>(this.items.size());
                readOnlyList.addAll(this.items);
            }
            int count = readOnlyList.size();
            for (int i = 0; i < count; i++) {
                // The search starts just after the last hit and wraps around. With three items and
                // lastIndex 1, the order is 2, 0, 1, so repeated taps on overlapping items cycle
                // through them. With an empty list the loop never runs, so the modulo never
                // divides by zero.
                int realIndex = (this.lastIndex + i + 1) % count;
                E item = readOnlyList.get(realIndex);
                if (item.onTap(trans, x, y)) {
                    this.lastIndex = realIndex;
                    if (this.itemListener != null) {
                        this.itemListener.onItemSelected(this.owner, item,
                                realIndex);
                    }
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Draws only the StyledLine items, the selected one last.
     */
    public synchronized void drawFloating(MapCanvas canvas,
            OnMapTransformer trans) {
        int count = this.getCount();
        int selectedIndex = this.getSelectedIndex();
        for (int i = 0; i < count; i++) {
            if (selectedIndex != i) {
                E item = this.getItem(i);
                if (item != null && (item instanceof StyledLine)) {
                    item.draw(canvas, trans);
                }
            }
        }
        E item = this.getSelected();
        if (item != null && (item instanceof StyledLine)) {
            item.draw(canvas, trans);
        }
    }

    /**
     * Removes the first element equal to item; returns false when it is absent or no list exists.
     */
    public synchronized boolean removeItem(E item) {
        if (this.items != null) {
            return this.items.remove(item);
        }
        return false;
    }

    /**
     * A negative or out-of-range index gives null instead of throwing.
     */
    public synchronized E getItem(int index) {
        if ((this.items != null) && (index >= 0)
                && (this.items.size() > index)) {
            return this.items.get(index);
        }
        return null;
    }

    public synchronized int getSelectedIndex() {
        return selectedIndex;
    }

    public synchronized E getSelected() { 
        if ((this.items != null) && (this.selectedIndex >= 0)
                && (this.items.size() > this.selectedIndex)) {
            return this.items.get(this.selectedIndex);
        }
        return null;
    }

    public synchronized int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Empties the list but keeps it, whereas setItems with an empty list sets it to null; getCount
     * reports 0 either way.
     */
    public synchronized void clear() {
        if (this.items != null) {
            this.items.clear();
        }
    }
}
