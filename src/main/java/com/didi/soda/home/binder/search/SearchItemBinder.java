/*
 * Binds the single search row of a recycler list. It inflates item_home_search, makes a tap on the
 * search layout call retry(), and hands the rest of the binding to the subclass through
 * bindSearchLayout. As a FeedVisibilityListener, it cross-fades the row's normal and sticky
 * backgrounds. The holder and animator fields carry state between binding and visibility
 * callbacks, so onVisibilityChanged does nothing until bind has run at least once.
 */
package com.didi.soda.home.binder.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.home.binder.listener.OnRetryListener;
import com.didi.soda.home.component.feed.callback.FeedVisibilityListener;
import com.didichuxing.sofa.animation.Animator;
import com.didichuxing.sofa.animation.SofaAnimatorCompat;

public abstract class SearchItemBinder extends ItemBinder implements OnRetryListener, FeedVisibilityListener {
    public static class SearchViewHolder extends ItemViewHolder<SearchModel> {

        /**
         * These initializers run after super(itemView) returns, so each lookup searches the
         * inflated row.
         */
        private View searchLayout = findViewById(R.id.home_search_layout);

        private View searchBackgroundView = findViewById(R.id.search_background_view);

        private View searchBackgroundStickyView = findViewById(R.id.search_background_sticky_view);

        public SearchViewHolder(View itemView) {
            super(itemView);
            // Hotpatch hook; never runs.
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

    }

    /**
     * Both fades use the same duration so the cross-fade starts and ends together.
     */
    private static final int ANIMATION_DURATION = 500;

    /**
     * Holds the last started cross-fade so a later visibility change can stop it first.
     */
    private Animator animator;

    /**
     * Only the most recently bound holder is kept; an earlier bound row is no longer reached by
     * visibility changes or getItemView.
     */
    private SearchViewHolder holder;

    public SearchItemBinder() {
        // Hotpatch hook; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void bind(ItemViewHolder holder, Object o) {
        bindViewHolder((SearchViewHolder) holder, (SearchModel) o);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup group) {
        return createViewHolder(inflater, group);
    }

    public SearchViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing the parent without attaching gives the row layout params and leaves adding it to
        // the list.
        return new SearchViewHolder(layoutInflater.inflate(R.layout.item_home_search, viewGroup, false));
    }

    public void bindViewHolder(SearchViewHolder holder, SearchModel searchModel) {
        // Stored so getItemView and onVisibilityChanged can reach this row later.
        this.holder = holder;
        this.holder.searchLayout.setOnClickListener(new View.OnClickListener() {
            {
                // Hotpatch hook; never runs.
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                retry();
            }
        });
        // The row root must be a ViewGroup or this cast throws; the second argument is the same
        // view as searchLayout, looked up again.
        bindSearchLayout((ViewGroup) holder.itemView, holder.itemView.findViewById(R.id.home_search_layout));
    }

    public abstract void bindSearchLayout(ViewGroup viewGroup, View view);

    public View getItemView() {
        // Returns null until the first bind.
        return holder != null ? holder.itemView : null;
    }

    @Override
    public Class<SearchModel> bindDataType() {
        return SearchModel.class;
    }

    // Cross-fades the normal and sticky search backgrounds.
    @Override
    public void onVisibilityChanged(boolean isShowing) {
        // Before any bind there is no row to animate, so the change is ignored.
        if (holder != null) {
            if (animator != null) {
                // Stopping the running fade keeps two animations from driving the same views in
                // opposite directions.
                animator.stop();
            }
            // When isShowing is true, the normal background fades out and the sticky one fades in;
            // when false, the reverse happens.
            if (isShowing) {
                animator = SofaAnimatorCompat.play(holder.searchBackgroundView)
                        .fadeOut().duration(ANIMATION_DURATION).with(holder.searchBackgroundStickyView)
                        .fadeIn().duration(ANIMATION_DURATION).build().start();
            } else {
                animator = SofaAnimatorCompat.play(holder.searchBackgroundView)
                        .fadeIn().duration(ANIMATION_DURATION).with(holder.searchBackgroundStickyView)
                        .fadeOut().duration(ANIMATION_DURATION).build().start();
            }
        }
    }

}
