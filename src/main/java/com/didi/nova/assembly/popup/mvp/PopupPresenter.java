/*
 * Presenter hooks used by PopupView: callbacks after an animated show or hide, plus the
 * initial-hidden flag read during inflation.
 */
package com.didi.nova.assembly.popup.mvp;

import com.didi.app.nova.skeleton.mvp.IPresenter;

@Deprecated
public abstract class PopupPresenter<V extends PopupView> extends IPresenter<V> {

    public void onShown() { }

    public void onHidden() { }

    public abstract boolean isInitiallyHidden();
}
