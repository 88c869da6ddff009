/*
 * Exercises RecyclerAdapter with two TextBinder instances that split strings by length, and with
 * data managers whose items follow each other in the order the managers were added. The first test
 * adds a single-item manager, then a list manager, so the single item takes position 0 and the
 * list items follow it. It then creates and binds a holder for one position and removes items. The
 * second test puts the adapter inside SodaRecyclerView, whose wrapper adapter shows one row before
 * the data and one after it, then measures and lays the view out so that data rows exist as
 * children.
 */
package com.didi.app.nova.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Lists made of data managers, shown by the binder that takes each item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecyclerAdapterTest {

    /**
     * Binds a string into a bare TextView as prefix plus item. extraCanBindCondition accepts an
     * item only when "at most three characters" matches shortOnly, so a true binder and a false
     * binder split all strings between them with no overlap.
     */
    static class TextBinder extends ItemBinder<String, ItemViewHolder<String>> {
        final String prefix;
        final boolean shortOnly;

        TextBinder(String prefix, boolean shortOnly) {
            this.prefix = prefix;
            this.shortOnly = shortOnly;
        }

        @Override
        public void bind(ItemViewHolder<String> holder, String item) {
            ((TextView) holder.itemView).setText(prefix + item);
        }

        @NonNull
        @Override
        public ItemViewHolder<String> create(LayoutInflater inflater, ViewGroup parent) {
            return new ItemViewHolder<>(new TextView(parent.getContext()));
        }

        @Override
        public Class<String> bindDataType() {
            return String.class;
        }

        @Override
        public boolean extraCanBindCondition(String item) {
            // For "abc", length 3 gives true, so the shortOnly binder takes it; "longer" and
            // "title" give false, so the other binder takes them.
            return (item.length() <= 3) == shortOnly;
        }
    }

    @Test
    public void managersFollowEachOtherAndEachItemFindsItsBinder() {
        RecyclerAdapter adapter = new RecyclerAdapter();
        adapter.registerBinder(new TextBinder("s:", true));
        adapter.registerBinder(new TextBinder("l:", false));
        ChildDataItemManager<String> header = new ChildDataItemManager<>();
        ChildDataListManager<String> list = new ChildDataListManager<>(adapter);
        adapter.addDataManager(header);
        adapter.addDataManager(list);

        // The single-item manager is still empty, so only the two list items count.
        list.set(Arrays.asList("abc", "longer"));
        assertEquals(2, adapter.getItemCount());
        // Setting this item shifts every list position up by one, because this manager was added
        // first.
        header.setItem("title");
        assertEquals(3, adapter.getItemCount());
        assertEquals("abc", adapter.getItem(1));
        assertEquals(2, adapter.getItemPositionForItem("longer"));
        // Position 0 ("title") and position 2 ("longer") are both longer than three characters, so
        // both go to the "l:" binder and get the same view type.
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The view type of position 1 ("abc") selects the "s:" binder, whose create makes the
        // TextView and whose bind writes prefix plus item.
        ItemViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("s:abc", ((TextView) holder.itemView).getText().toString());
        assertSame("abc", holder.getItem());

        // Once the single item and "abc" are removed, "longer" moves down to position 0.
        header.removeItem();
        list.remove("abc");
        assertEquals(1, adapter.getItemCount());
        assertEquals("longer", adapter.getItem(0));
    }

    @Test
    public void sodaRecyclerViewWrapsTheListWithHeaderAndFooter() {
        SodaRecyclerView recyclerView = new SodaRecyclerView(RuntimeEnvironment.getApplication());
        RecyclerAdapter adapter = new RecyclerAdapter();
        adapter.registerBinder(new TextBinder("", true));
        ChildDataListManager<String> list = new ChildDataListManager<>(adapter);
        adapter.addDataManager(list);
        recyclerView.setAdapter(adapter);
        list.addAll(Arrays.asList("a", "b"));

        // Two data rows plus one row before and one after gives 4. "b" sits at 2 because "a" takes
        // 1, after the leading row.
        assertEquals(4, recyclerView.getWrapperAdapter().getItemCount());
        assertEquals(2, recyclerView.getWrapperAdapter().getItemPositionForItem("b"));
        View measured = recyclerView;
        // Exact 400 by 800 specs followed by layout make the view create its rows. The assertion
        // expects getDataChildAt(1) to be the row for "b", bound by the empty-prefix binder so its
        // text is just the item.
        measured.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        measured.layout(0, 0, 400, 800);
        assertEquals("b", ((TextView) recyclerView.getDataChildAt(1)).getText().toString());
    }
}
