/*
 * MVP component for the home feed: the framework gets the presenter and view through two
 * overridable factory methods. Loading-state and retry callbacks are forwarded to the presenter,
 * cast to HomeFeedPresenter.
 */
package com.didi.soda.home.component.feed;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;
import com.didi.soda.home.component.feed.callback.HomeLoadingCallback;

public class HomeFeedComponent extends MvpComponent implements HomeLoadingCallback {

    @Override
    protected IPresenter onCreatePresenter() {
        return createFeedPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createFeedView();
    }

    public HomeFeedComponent(ViewGroup viewGroup) {
        super(viewGroup);
        // Hotpatch hook; never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    protected HomeFeedView createFeedView() {
        return new HomeFeedView();
    }

    protected HomeFeedPresenter createFeedPresenter() {
        return new HomeFeedPresenter();
    }


    /**
     * Passes the flag and loading type through unchanged so the presenter decides how to refresh.
     */
    @Override
    public void onLoadingChanged(boolean isShowing, HomeTypeContract.HomeLoadingType homeLoadingType) {
        ((HomeFeedPresenter) getPresenter()).refreshFeed(isShowing, homeLoadingType);
    }

    /**
     * A retry opens the address selector instead of reloading the feed.
     */
    @Override
    public void retry() {
        ((HomeFeedPresenter) getPresenter()).openAddressSelector();
    }
}
