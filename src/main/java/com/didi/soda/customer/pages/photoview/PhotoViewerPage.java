/*
 * Route target that hosts the photo viewer, joining a PhotoViewerPresenter to a PhotoViewerView
 * through the MVP page base class.
 */
package com.didi.soda.customer.pages.photoview;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.soda.customer.pages.CustomerMvpPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "businessCertificationPage")
public class PhotoViewerPage extends CustomerMvpPage {

    /**
     * Holds the presenter this page created; it is assigned in initPresenter.
     */
    private PhotoViewerPresenter presenter;

    public PhotoViewerPage() {
        // Registers this instance with the router under the same path the annotation declares.
        PageRouter.register("businessCertificationPage", this);
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return initPresenter();
    }

    @Override
    protected IView onCreateLogicView(View rootView) {
        return createLogicView(rootView);
    }

    protected PhotoViewerPresenter initPresenter() {
        this.presenter = new PhotoViewerPresenter();
        return this.presenter;
    }

    protected PhotoViewerView createLogicView(View rootView) {
        // rootView is not used here; the returned view object is constructed empty.
        return new PhotoViewerView();
    }

    @Override
    public boolean onHandleBack() {
        return super.onHandleBack();
    }
}
