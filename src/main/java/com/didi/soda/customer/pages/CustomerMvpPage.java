/*
 * Makes a CustomerPage out of one MVP pair. The page's root is a bare FrameLayout, and
 * setupComponents adds one MvpComponent whose view and presenter come from the two abstract
 * methods a subclass fills in.
 */
package com.didi.soda.customer.pages;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

/**
 * A CustomerPage that is one view and one presenter: the view is inflated into the page's root.
 */
public abstract class CustomerMvpPage extends CustomerPage {

    protected abstract IPresenter onCreatePresenter();

    protected abstract IView onCreateLogicView(View rootView);

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // An empty FrameLayout is the root, and onCreateLogicView builds the subclass's view into
        // it.
        return new FrameLayout(this);
    }

    @Override
    public void setupComponents(View rootView) {
        // The base setup runs before the MVP component is added.
        super.setupComponents(rootView);
        // This cast holds only while onInflateView returns a ViewGroup.
        final ViewGroup root = (ViewGroup) rootView;
        addComponent(new MvpComponent<IView, IPresenter>(root) {
            @Override
            protected IView onCreateView() {
                return onCreateLogicView(root);
            }

            @Override
            protected IPresenter onCreatePresenter() {
                // The call names the outer class because the anonymous component has its own
                // onCreatePresenter, and an unqualified call would reach that method instead.
                return CustomerMvpPage.this.onCreatePresenter();
            }
        });
    }
}
