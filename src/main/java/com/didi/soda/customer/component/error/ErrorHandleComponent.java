/*
 * Builds an MVP component on the given container whose view is an ErrorToastView and whose
 * presenter is an ErrorHandlePresenter. The MvpComponent base asks for the view and presenter
 * through onCreateView and onCreatePresenter. Those delegate to two protected factory methods, so
 * a subclass can replace either half alone.
 */
package com.didi.soda.customer.component.error;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class ErrorHandleComponent extends MvpComponent {

    public ErrorHandleComponent(@NonNull ViewGroup container) {
        super(container);
    }

    @Override
    protected IView onCreateView() {
        // Goes through createErrorView so that overriding that one method is enough to change how
        // errors are shown.
        return createErrorView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createErrorPresenter();
    }

    /**
     * create error contract view
     *
     * @return {@link ErrorContract.ErrorViewBase}
     */
    protected ErrorContract.ErrorViewBase createErrorView() {
        return new ErrorToastView();
    }

    /**
     * create error contract presenter
     *
     * @return {@link ErrorContract.ErrorPresenterBase}
     */
    protected ErrorContract.ErrorPresenterBase createErrorPresenter() {
        return new ErrorHandlePresenter();
    }

}
