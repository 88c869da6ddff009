/*
 * Ties the login presenter and view base types to each other's generic parameter, with no members
 * of their own.
 */
package com.didi.soda.customer.component.login;

import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

interface LoginContract {

    abstract class LoginPresenterBase extends FeedBasePresenter<LoginViewBase> {
    }

    abstract class LoginViewBase extends ButterKnifeBaseView<LoginPresenterBase> {
    }
}
