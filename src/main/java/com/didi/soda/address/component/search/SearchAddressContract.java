/*
 * Defines the address-search contract as two abstract bases that are typed to each other. The
 * presenter side extends a feed-list base parameterised by the view side, and the view side
 * extends a view base parameterised by the presenter side, so each can call the other's abstract
 * methods. Both sides also implement SearchResultListener, so a search result can be delivered to
 * either one.
 */
package com.didi.soda.address.component.search;

import com.didi.hotpatch.Hack;
import com.didi.soda.address.component.feed.FeedMessageControl;
import com.didi.soda.address.component.feed.listener.FeedListener;
import com.didi.soda.address.component.feed.city.listener.CitySelectListener;
import com.didi.soda.address.component.search.listener.SearchResultListener;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

/**
 * 搜索地址模块mvp定义
 */
interface SearchAddressContract {

    abstract class SearchPresenterBase extends BaseFeedListView<SearchViewBase> implements FeedListener, SearchResultListener {
        public SearchPresenterBase() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Receives the address keyword, kept separate from the city text in onCityTextChange.
         */
        abstract void onSearchTextChanged(String keyword);

        /**
         * SearchAddressComponent's setFeedControl reaches this through its AddressSearchPresenter.
         */
        abstract void setFeedControl(FeedMessageControl feedMessageControl);

        /**
         * Set the same way as the feed control, via SearchAddressComponent.
         */
        abstract void setCityListener(CitySelectListener citySelectListener);

        /**
         * Opens the city list.
         */
        abstract void onCityClick();

        /**
         * The address field got focus: closes the city list.
         */
        abstract void onAddressEditGetFocus();

        /**
         * 取消，退出当前页面
         */
        abstract void onBackClick();

        /**
         * Searches addresses for the current keyword and city.
         */
        abstract void getAddressSearchData();

        /**
         * Receives text typed into the city field rather than the address field.
         */
        abstract void onCityTextChange(String keyword);
    }

    /**
     * View side: implementations own the keyboard and switch between the loading, error, empty and
     * result states declared below.
     */
    public abstract class SearchViewBase extends BaseView<SearchPresenterBase> implements SearchResultListener {
        public SearchViewBase() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * 隐藏软键盘
         */
        abstract void hideKeyboard();

        /**
         * 展示加载中的UI状态
         */
        abstract void showLoading();

        /**
         * 展示异常UI状态
         */
        abstract void showError();

        /**
         * 展示搜索结果为空时的UI状态
         */
        abstract void showNoResult();

        /**
         * Takes both the numeric city id and its display name.
         */
        abstract void setCity(int cityId, String cityName);

        abstract void showResults();

        /**
         * Takes a resource id for the hint, not a literal string.
         */
        abstract void setSearchHint(int hintRes);

        abstract void setSearchVisible(boolean visible);
    }

}
