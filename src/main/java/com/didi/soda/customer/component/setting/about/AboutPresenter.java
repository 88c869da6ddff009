/*
 * Builds the About list as a version-introduction row, a divider and a contact row, each in its
 * own ChildDataItemManager. Each row's click action is chosen by matching its title against the
 * same string resources. Both actions open the "webPage" route with a URL. onBack closes the page
 * through the scope navigator.
 */
package com.didi.soda.customer.component.setting.about;

import android.content.res.Resources;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.soda.customer.R;
import com.didi.soda.customer.settings.SettingModel;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.router.PageRouter;
import com.didi.soda.search.style.DividerModel;
import com.didi.sofa.utils.UiUtils;

public class AboutPresenter extends AboutContract.Presenter {
    private static final String EMPTY_STRING = "";
    private Resources resources;
    private static final String BAIDU_URL = "http://www.baidu.com";
    @Override
    public void initDataManagers() {
        // resources must be set before any createItem call, because createClickListener reads this
        // field to compare titles.
        resources = getContext().getResources();
        addDataManager(createChildDataItemManager(createItem(resources.getString(
                R.string.setting_version_introduction), EMPTY_STRING)));
        addDataManager(createDividerManager());
        addDataManager(createChildDataItemManager(createItem(resources.getString(
                R.string.setting_contact_us), EMPTY_STRING)));
    }

    private SettingModel createItem(String title, String desc) {
        SettingModel model = new SettingModel();
        model.title = title;
        model.desc = desc;
        model.clickListener = createClickListener(title);
        return model;
    }

    /**
     * Matching is by displayed text, so a title equal to neither resource gets a null listener.
     * The contact check runs first and would win if both strings were equal.
     */
    private View.OnClickListener createClickListener(String text) {
        if(resources.getString(R.string.setting_contact_us).equals(text)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.getInstance().path("webPage").putString("url", "https://h5.company.example/about/contact").open();
                }
            };
        }
        if(resources.getString(R.string.setting_version_introduction).equals(text)) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dots in the version name become underscores before the name is put into the
                    // page URL, so version 1.2.0 opens the page for 1_2_0.
                    String versionName = CustomerSystemUtil.getVersionName(getContext());
                    String versionNameFormat = versionName.replace(".", "_");
                    PageRouter.getInstance().path("webPage").putString("url", String.format(
                            "https://page.company.example/market/soda_c_feature_introduce_android_%s.html",
                            versionNameFormat)).open();
                }
            };
        }
        return null;
    }

    private ChildDataItemManager<DividerModel> createDividerManager() {
        return createChildDataItemManager(createDividerItem());
    }

    private DividerModel createDividerItem() {
        return new DividerModel(1,
                UiUtils.dip2px(getContext(), 0.0F),
                getContext().getResources().getColor(R.color.customer_color_1A000000));
    }

    private ChildDataItemManager<DividerModel> createSpacerManager() {
        return createChildDataItemManager(createSpacerItem());
    }

    private DividerModel createSpacerItem() {
        return new DividerModel(10,
                UiUtils.dip2px(getContext(), 0.0F),
                getContext().getResources().getColor(R.color.customer_color_F3F4F5));
    }

    @Override
    public void onBack() {
        // Called from the title bar back listener in AboutView. Finishing this scope's navigator
        // closes the About page.
        getScopeContext().getNavigator().finish();
    }
}
