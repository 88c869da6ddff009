/*
 * Declares the abstract view and presenter for the city feed. The view shows the current city, its
 * own visibility, the side letters, and an overlay with loading, reload and no-result states. The
 * presenter loads data, maps a letter to a list position, and handles city results and selection.
 */
package com.didi.soda.address.component.feed.city;

import com.didi.soda.address.component.feed.city.listener.CityResultListener;
import com.didi.soda.address.component.feed.city.listener.CitySelectListener;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

interface CityFeedContract {

    abstract class CityFeedViewBase extends BaseView<CityFeedPresenterBase> {

        abstract void showCurrentCity(String currentCityName);

        abstract void setCityVisible(boolean visible);

        abstract void setLetters(String[] chars);

        abstract void showAbnormal();

        abstract void showReload();

        abstract void hideAbnormal();

        abstract void showNoResult();

    }


    /**
     * The presenter base doubles as the listener for city results and for visibility and keyword
     * calls.
     */
    abstract class CityFeedPresenterBase extends BaseFeedListView<CityFeedViewBase> implements CityResultListener, CitySelectListener {

        abstract void loadData();

        abstract int getPosition(String targetChar);

    }

}
