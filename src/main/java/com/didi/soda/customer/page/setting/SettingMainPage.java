/*
 * Shows the settings home screen: the page inflates page_setting_home and mounts a
 * SettingHomeComponent in the container bound to mSettingHomeContainer.
 */
package com.didi.soda.customer.page.setting;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.component.setting.home.SettingHomeComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "settingPage")
public class SettingMainPage extends CustomerPage {

    /**
     * This log tag's text is SettingHomePage, which differs from the class name, so searches by
     * class name will not find its log lines.
     */
    private static final String TAG = "SettingHomePage";

    public SettingMainPage() {
        // The registration key "settingPage" matches the @Route path, so both routing mechanisms
        // reach this page through the same string.
        PageRouter.register("settingPage", this);
    }

    @BindView(R.id.fl_setting_home_page_container)
    FrameLayout mSettingHomeContainer;

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.page_setting_home, parent, false);
    }

    @Override
    public void setupComponents(View rootView) {
        // The base setup runs first, and mSettingHomeContainer has to be bound before this point
        // because the component is created on it.
        super.setupComponents(rootView);

        SettingHomeComponent settingHomeComponent = new SettingHomeComponent(mSettingHomeContainer);
        addComponent(settingHomeComponent);
    }
}
