/*
 * Pairs the About view and presenter types: View2 is a BaseView driven by Presenter, and Presenter
 * is a feed list over View2 that handles back.
 */
package com.didi.soda.customer.component.setting.about;

import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

public interface AboutContract {
    abstract class View2 extends BaseView<Presenter> {
    }

    abstract static class Presenter extends BaseFeedListView<View2> {
        /**
         * 关于返回
         */
        public abstract void onBack();
    }
}
