/*
 * Provides the on-screen half of the recommendation screen. It inflates the layout into the given
 * container, supplies the recycler view that the feed base fills, and registers binders for
 * history and hot-word groups and for section headers. Taps on those items go back to the
 * presenter. Visibility switches the recommendation container and a shopping cart container found
 * in the parent layout, so exactly one of them is visible at a time.
 */
package com.didi.soda.search.component.feed.searchrecommend;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.binder.HeaderDescriptionBinder;
import com.didi.soda.customer.component.feed.model.SearchMessageGroupRvModel;
import com.didi.soda.search.binder.SearchHistoryBinder;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;

class SearchRecommendView extends SearchRecommendContract.View {

    private ViewGroup container;
    private FrameLayout cartContainer;

    SearchRecommendView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        this.container = container;
        //方便控制购物车的显示和隐藏
        cartContainer = (FrameLayout) ((View) (container.getParent())).findViewById(R.id.fl_shopping_cart_container);
        // With attachToRoot true, the layout is added to container and inflate returns container
        // itself.
        return inflater.inflate(R.layout.component_search_recommend, container, true);
    }

    @Override
    public SodaRecyclerView generateSodaRecyclerView() {
        // Looked up in container, so this relies on inflateView having stored it first.
        return (SodaRecyclerView) container.findViewById(R.id.soda_search_recommend);
    }

    @Override
    public void initItemBinders() {
        registerBinder(new SearchHistoryBinder() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onHistoryClick(SearchMessageGroupRvModel.SearchMessageRvModel itemRvModel, SearchPageInfo.SearchForm fromType) {
                // Both history and hot-word groups are passed to the presenter with their source,
                // so one handler serves both.
                getPresenter().onRecommendItemClick(itemRvModel, fromType);
            }
        });

        registerBinder(new HeaderDescriptionBinder() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRetry() {
                // The header's action callback opens the clear-history confirmation rather than
                // retrying anything.
                getPresenter().showClearHistoryDialog();
            }
        });
    }

    @Override
    public void setRecommendVisible(boolean visible, boolean needReport) {
        // INVISIBLE keeps the container's layout space while hidden. needReport is not used here,
        // because exposure reporting is handled by the presenter.
        container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        cartContainer.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
        // The cart container is made clickable while recommendations show and the cart itself is
        // invisible, and not clickable while the cart shows.
        cartContainer.setClickable(visible);
    }
}
