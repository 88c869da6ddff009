/*
 * Component that builds a view and presenter pair in onCreate, wires each to the other with the
 * container's context and the component's scope, and forwards its lifecycle to both. Going up
 * (create, start, resume), the view is called before the presenter. Going down (pause, stop,
 * destroy), the presenter goes first, so teardown runs in the reverse order of setup. Back goes to
 * the component, then the presenter, then the view; activity results reach only the presenter.
 */
package com.didi.app.nova.skeleton.mvp;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.Component;

/**
 * A component made of a view (IView) and a presenter (IPresenter) that share its scope. The view
 * is inflated into the container given to the constructor.
 */
public abstract class MvpComponent<V extends IView, P extends IPresenter> extends Component {

    private final ViewGroup container;
    private V view;
    private P presenter;

    public MvpComponent(@NonNull ViewGroup container) {
        this.container = container;
    }

    protected abstract V onCreateView();

    protected abstract P onCreatePresenter();

    public V getLogicView() {
        return view;
    }

    public P getPresenter() {
        return presenter;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Builds both halves, links them, inflates the view and creates the view before the presenter.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        view = onCreateView();
        presenter = onCreatePresenter();
        // Both halves are wired before inflateView, so the view can reach its presenter while
        // inflating.
        view.setup(container.getContext(), getScopeContext(), presenter);
        presenter.setup(container.getContext(), getScopeContext(), view);
        View root = view.inflateView(LayoutInflater.from(container.getContext()), container);
        // A root that is already attached, for example one inflated with attachToRoot true, is not
        // added a second time.
        if (root != null && root.getParent() == null) {
            container.addView(root);
        }
        view.setView(root);
        view.onCreate();
        presenter.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        view.onStart();
        presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        view.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
        view.onStop();
    }

    @Override
    protected void onDestroy() {
        // In each teardown step super still runs before the two halves.
        super.onDestroy();
        presenter.onDestroy();
        view.onDestroy();
    }

    @Override
    public boolean onHandleBack() {
        if (super.onHandleBack()) {
            return true;
        }
        // Presenter first; the view is asked only if the presenter declines. The null checks cover
        // a back press that arrives before onCreate.
        return (presenter != null && presenter.onHandleBack()) || (view != null && view.onHandleBack());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null before onCreate.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
