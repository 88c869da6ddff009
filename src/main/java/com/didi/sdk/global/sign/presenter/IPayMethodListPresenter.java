/*
 * Binds a presenter to its list view type through setView.
 */
package com.didi.sdk.global.sign.presenter;

import com.didi.sdk.global.sign.view.IPayMethodListView;

public interface IPayMethodListPresenter<T extends IPayMethodListView> {

    void setView(T view);
}
