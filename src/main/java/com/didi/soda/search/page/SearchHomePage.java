/*
 * Builds the search page from three components, each placed in its own layout container, and wires
 * them together. The search box gets the feed and the recommend panel as its callbacks. The panel
 * gets the box back, so a tapped keyword searches through the box. The constructor records the
 * page with the router under "searchPage", which is how the router finds a live page whose
 * instrument can push routes.
 */
package com.didi.soda.search.page;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.soda.customer.R;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;
import com.didi.soda.search.component.SearchComponent;
import com.didi.soda.search.component.feed.SearchFeedComponent;
import com.didi.soda.search.component.feed.searchrecommend.SearchRecommendComponent;

/**
 * Search page: the search box on top, and below it either the recommend and history panel or the
 * result feed. The box drives both; a tapped hot word or history keyword searches through the box.
 */
@Route(paths = "searchPage")
public class SearchHomePage extends CustomerPage {

    private SearchComponent searchComponent;

    public SearchHomePage() {
        // This runs at construction, before any view exists; the router keeps only a weak
        // reference, so this entry does not keep the page alive.
        PageRouter.register("searchPage", this);
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.page_search_home, container, false);
    }

    @Override
    public void setupComponents(View view) {
        super.setupComponents(view);
        searchComponent = new SearchComponent((ViewGroup) view.findViewById(R.id.fl_search_bar_container));
        SearchFeedComponent feedComponent = new SearchFeedComponent((ViewGroup) view.findViewById(R.id.fl_search_feed_container));
        SearchRecommendComponent recommendComponent = new SearchRecommendComponent((ViewGroup) view.findViewById(R.id.fl_search_recommend_container));
        addComponent(searchComponent);
        addComponent(feedComponent);
        addComponent(recommendComponent);
        searchComponent.setFeedCallback(feedComponent);
        searchComponent.setRecommendCallback(recommendComponent);
        recommendComponent.setSearchComponent(searchComponent);
    }

    @Override
    public boolean onHandleBack() {
        boolean handled = super.onHandleBack();
        // searchComponent is still null if back arrives before setupComponents has run.
        if (!handled && searchComponent != null) {
            searchComponent.refresh();
        }
        // The base result is returned unchanged, so an unhandled back still reaches the host after
        // the refresh.
        return handled;
    }

    @Override
    protected int getCartContainerId() {
        return R.id.fl_shopping_cart_container;
    }
}
