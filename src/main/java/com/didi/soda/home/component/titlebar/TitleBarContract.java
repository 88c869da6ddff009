/*
 * Pairs the title bar's abstract view and presenter types so each is typed against the other. The
 * presenter base takes on the TitleBarCallback click methods and adds isUserLoggedIn, which
 * TitleBarView queries for the IM entrance. Concrete subclasses supply all three methods.
 */
package com.didi.soda.home.component.titlebar;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

interface TitleBarContract {

    abstract class TitleBarViewBase extends ButterKnifeBaseView<TitleBarPresenterBase> {
        public TitleBarViewBase() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    abstract class TitleBarPresenterBase extends FeedBasePresenter<TitleBarViewBase> implements TitleBarCallback {
        public TitleBarPresenterBase() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Queried by the view's IM entrance callback whenever it needs the user's login state.
         */
        public abstract boolean isUserLoggedIn();
    }
}
