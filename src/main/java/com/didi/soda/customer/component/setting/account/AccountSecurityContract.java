/*
 * Pairs the account security view and presenter. onBack has package access, so only presenters in
 * this package can implement it.
 */
package com.didi.soda.customer.component.setting.account;

import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

public interface AccountSecurityContract {
    abstract class View2 extends BaseView<Presenter> {
    }

    abstract static class Presenter extends BaseFeedListView<View2> {
        abstract void onBack();
    }
}
