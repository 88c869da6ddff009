/*
 * Plugs the settings home screen into the MVP component base. The base's create hooks delegate to
 * createView and createPresenter, and subclasses can override those to supply a different view or
 * presenter.
 */
package com.didi.soda.customer.component.setting.home;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class SettingHomeComponent extends MvpComponent {
    public SettingHomeComponent(@NonNull ViewGroup parent) {
        super(parent);
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Each call returns a new instance. The narrower return types let overrides keep working with
     * the concrete classes.
     */
    protected SettingHomeView createView() {
        return new SettingHomeView();
    }

    protected SettingHomePresenterImpl createPresenter() {
        return new SettingHomePresenterImpl();
    }
}
