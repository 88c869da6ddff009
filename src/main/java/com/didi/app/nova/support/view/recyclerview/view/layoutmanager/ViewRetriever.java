/*
 * Supplies a view holder for an adapter position by creating one through the wrapper adapter of a
 * SodaRecyclerView, reusing the previous holder while consecutive requests have the same view
 * type.
 */
package com.didi.app.nova.support.view.recyclerview.view.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;

interface ViewRetriever {

    RecyclerView.ViewHolder getViewHolderForPosition(int position);

    final class RecyclerViewRetriever implements ViewRetriever {

        private final SodaRecyclerView view;
        private int viewType;
        private RecyclerView.ViewHolder viewHolder;

        RecyclerViewRetriever(RecyclerView view) {
            // Only a SodaRecyclerView can be passed; any other RecyclerView throws
            // ClassCastException here.
            this.view = (SodaRecyclerView) view;
            viewType = -1;
            // Never runs; keeps a reference to the hotpatch class.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public RecyclerView.ViewHolder getViewHolderForPosition(int position) {
            int viewType = view.getWrapperAdapter().getItemViewType(position);
            // A new holder is created only when the type changes; it is not bound here, and the
            // RecyclerView's parent serves as the inflation parent.
            if (this.viewType != viewType) {
                this.viewType = viewType;
                viewHolder = view.getWrapperAdapter().createViewHolder((ViewGroup) view.getParent(), viewType);
            }
            return viewHolder;
        }
    }
}
