/*
 * Defines the contract for the remark editing screen: the presenter sends a remark string and a
 * tag list to the view, and the view reports edits, tag clicks and exits back to the presenter.
 */
package com.didi.soda.customer.pages.remark;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

import java.util.List;

interface RemarkContract {
    abstract class View2 extends ButterKnifeBaseView<Presenter> {
        abstract void showRemark(@Nullable String remark);

        abstract void showRemarkTags(@Nullable List<String> tags);
    }

    /**
     * The presenter is also Refreshable, so callers can invoke refresh on it.
     */
    abstract class Presenter extends FeedBasePresenter<View2> implements Refreshable {
        abstract void exit(boolean saveChange);

        abstract void onRemarkEditClick();

        abstract void updateRemark(@NonNull String text);
    }
}
