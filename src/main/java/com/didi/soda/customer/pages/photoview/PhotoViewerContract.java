/*
 * Pairs the photo viewer's view and presenter: the presenter pushes a title, a URL array and a
 * start index into the view, and the view calls close on the presenter.
 */
package com.didi.soda.customer.pages.photoview;

import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

interface PhotoViewerContract {

    abstract class LogicView extends ButterKnifeBaseView<Presenter> {

        public abstract void setCurrentPhoto(int index);

        public abstract void setTitle(String name);

        public abstract void setPhotoUrls(String[] photoUrls);
    }

    abstract class Presenter extends FeedBasePresenter<LogicView> {

        public abstract void close();
    }

}
