/*
 * Pairs an abstract error presenter with an abstract error view, each typed on the other through
 * the feed base classes. Any view that implements showError can then be driven by a presenter from
 * this contract.
 */
package com.didi.soda.customer.component.error;

import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

interface ErrorContract {

    abstract class ErrorPresenterBase extends FeedBasePresenter<ErrorViewBase> {

        public ErrorPresenterBase() {
        }
    }

    abstract class ErrorViewBase extends ButterKnifeBaseView<ErrorPresenterBase> {

        public ErrorViewBase() {
        }

        /**
         * show error msg
         *
         * @param msg
         */
        public abstract void showError(String msg);
    }
}
