/*
 * Wraps an existing popup view and presenter in an MvpComponent instead of building new ones.
 * Visibility calls go to the view, which keeps the shown flag and runs the show, hide and toggle
 * logic.
 */
package com.didi.nova.assembly.popup;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.nova.assembly.popup.mvp.PopupView;

@Deprecated
public class PopupComponent<V extends PopupView, P extends IPresenter> extends MvpComponent {

    private V view;
    private P presenter;

    @Override
    protected IView onCreateView() {
        return getView();
    }

    /**
     * Both objects are stored as given and handed back by onCreateView and onCreatePresenter, so
     * each component has one fixed pair.
     */
    public PopupComponent(@NonNull ViewGroup parent, V view, P presenter) {
        super(parent);
        this.view = view;
        this.presenter = presenter;
    }

    protected V getView() {
        return view;
    }

    @Override
    protected P onCreatePresenter() {
        return presenter;
    }

    public void show() {
        view.toggle(true);
    }

    public void setPopupVisible(boolean visible) {
        view.toggle(visible);
    }

    public boolean isShown() {
        return view.isShown();
    }

    /**
     * isShown stays false until an animated show finishes, so calling this during that animation
     * starts the show again.
     */
    public void showIfHidden() {
        boolean shown = isShown();
        if (!shown) {
            view.show(true);
        }
    }

    public void hideIfShown() {
        boolean shown = isShown();
        if (shown) {
            view.hide(true);
        }
    }

}
