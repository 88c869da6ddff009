/*
 * Declares the two abstract halves of the recommendation screen. The view side only has to show or
 * hide itself. The presenter side drives a feed list, receives item clicks through
 * RecommendItemClickListener, and takes the keyword, visibility, reload, clear-history and
 * search-handler calls that the component and view forward to it.
 */
package com.didi.soda.search.component.feed.searchrecommend;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;
import com.didi.soda.search.component.SearchQueryHandler;
import com.didi.soda.search.component.feed.searchrecommend.api.RecommendItemClickListener;

interface SearchRecommendContract {
    abstract class View extends BaseView<Presenter> {
        public View() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void setRecommendVisible(boolean visible, boolean reload);//界面显隐

    }

    abstract class Presenter extends BaseFeedListView<View> implements RecommendItemClickListener {
        public Presenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * The view calls this when the history header's action is triggered.
         */
        abstract void showClearHistoryDialog();//弹出清除按钮

        /**
         * Asks for the hot-word recommendations again.
         */
        abstract void reloadData();

        abstract void setSearchKeyword(String searchKey);

        abstract void setRecommendVisible(boolean visible, boolean reload);//界面显隐

        abstract void setSearchComponent(SearchQueryHandler component);

    }
}
