/*
 * Fills the account security list with one modify-password row and closes the page on back. The
 * row's SettingModel carries a listener from createClickListener, and tapping it calls
 * OneSdkUtil.destroy with the current context.
 */
package com.didi.soda.customer.component.setting.account;

import android.view.View;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.soda.customer.R;
import com.didi.soda.customer.settings.SettingModel;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.search.style.DividerModel;
import com.didi.sofa.utils.UiUtils;

public class AccountSecurityPresenter extends AccountSecurityContract.Presenter {

    private static final String EMPTY_STRING = "";
    @Override
    public void initDataManagers() {
        addDataManager(createChildDataItemManager(createItem(getContext().getResources().getString(
                R.string.setting_modify_password), EMPTY_STRING)));
    }

    private SettingModel createItem(String title, String desc) {
        SettingModel model = new SettingModel();
        model.title = title;
        model.desc = desc;
        model.clickListener = createClickListener(title);
        return model;
    }

    /**
     * The text argument is ignored, so every item built through createItem gets this same destroy
     * action.
     */
    private View.OnClickListener createClickListener(String text) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneSdkUtil.destroy(getContext());
            }
        };
    }

    private ChildDataItemManager<DividerModel> createDividerManager() {
        return createChildDataItemManager(createDividerItem());
    }

    private DividerModel createDividerItem() {
        return new DividerModel(10,
                UiUtils.dip2px(getContext(), 0.0F),
                getContext().getResources().getColor(R.color.customer_color_F3F4F5));
    }

    @Override
    void onBack() {
        // Invoked by AccountSecurityView's title bar back listener. Finishing the scope navigator
        // closes this page.
        getScopeContext().getNavigator().finish();
    }
}
