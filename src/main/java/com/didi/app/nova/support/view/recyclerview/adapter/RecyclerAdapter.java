/*
 * RecyclerView adapter that joins the items of several data managers in list order and maps each
 * item to a binder. A binder's view type is its registration index, so onCreateViewHolder looks
 * the binder up directly and binders are never removed. Each position lookup walks the managers
 * from the start and sums their counts. Adding or removing a manager notifies the inserted or
 * removed range at that manager's offset.
 */
package com.didi.app.nova.support.view.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.BinderAccess;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.data.BaseDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A list made of data managers laid one after another; each item is shown by the first
 * registered binder that can bind it.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * List order is display order; each manager appears at most once.
     */
    private final List<BaseDataManager> dataManagers = new ArrayList<>();
    /**
     * A binder's index here equals its view type.
     */
    private final List<ItemBinder> binders = new ArrayList<>();

    public RecyclerAdapter() {
    }

    public void addDataManager(BaseDataManager dataManager) {
        // Appends after the last manager.
        addDataManager(dataManagers.size(), dataManager);
    }

    public void addDataManager(int index, BaseDataManager dataManager) {
        // Adding the same manager twice is ignored.
        if (dataManagers.contains(dataManager)) {
            return;
        }
        dataManager.attach(this);
        dataManagers.add(index, dataManager);
        if (dataManager.getCount() > 0) {
            // The offset is read after insertion: with managers of 3 and 5 items, a new 2-item
            // manager at the end gets offset 8, so positions 8 and 9 are inserted.
            notifyItemRangeInserted(getDataManagerOffset(dataManager), dataManager.getCount());
        }
    }

    public void removeDataManager(BaseDataManager dataManager) {
        // -1 means the manager is not here. The count is read before detaching, and the removed
        // range starts at the old offset.
        int offset = getDataManagerOffset(dataManager);
        if (offset < 0) {
            return;
        }
        int count = dataManager.getCount();
        dataManagers.remove(dataManager);
        dataManager.attach(null);
        notifyItemRangeRemoved(offset, count);
    }

    public void registerBinder(ItemBinder binder) {
        if (binders.contains(binder)) {
            return;
        }
        // The registration index becomes the view type; for example, the third binder gets type 2.
        BinderAccess.setViewType(binder, binders.size());
        binders.add(binder);
    }

    /**
     * The position of the manager's first item, or -1 when it is not in this adapter.
     */
    public int getDataManagerOffset(BaseDataManager dataManager) {
        int offset = 0;
        for (BaseDataManager manager : dataManagers) {
            if (manager == dataManager) {
                return offset;
            }
            offset += manager.getCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BaseDataManager manager : dataManagers) {
            count += manager.getCount();
        }
        return count;
    }

    public Object getItem(int position) {
        int offset = 0;
        for (BaseDataManager manager : dataManagers) {
            int count = manager.getCount();
            // With counts 3 and 5, position 4 is not below 0 + 3, so offset becomes 3; then 4 < 8
            // selects item 1 of the second manager.
            if (position < offset + count) {
                return manager.get(position - offset);
            }
            offset += count;
        }
        // Thrown when the position is at or past the total item count.
        throw new IndexOutOfBoundsException("position " + position + ", count " + getItemCount());
    }

    public int getItemPositionForItem(Object item) {
        int offset = 0;
        for (BaseDataManager manager : dataManagers) {
            // The first match in list order wins, so an item held by two managers reports the
            // earlier position.
            int index = manager.indexOf(item);
            if (index >= 0) {
                return offset + index;
            }
            offset += manager.getCount();
        }
        return -1;
    }

    public ItemBinder getBinderForPosition(int position) {
        Object item = getItem(position);
        for (ItemBinder binder : binders) {
            // The first registered binder that accepts the item wins, so an earlier, more general
            // binder hides later ones.
            if (binder.canBindData(item)) {
                return binder;
            }
        }
        throw new IllegalStateException("No binder for " + item.getClass().getName());
    }

    /**
     * The grid width: the sum of the binders' column counts.
     */
    public int getBinderColumnSum() {
        int sum = 0;
        for (ItemBinder binder : binders) {
            sum += binder.getColumnCount();
        }
        // At least 1, so a caller using it as a span count or divisor never gets 0, even with no
        // binders.
        return Math.max(sum, 1);
    }

    @Override
    public int getItemViewType(int position) {
        return BinderAccess.getViewType(getBinderForPosition(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a binder index assigned in registerBinder.
        return binders.get(viewType).create(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Object item = getItem(position);
        // The holder receives the item before bind runs.
        BinderAccess.setItem(holder, item);
        // The binder is looked up again from the position, not from the holder's view type.
        getBinderForPosition(position).bind(holder, item);
    }
}
