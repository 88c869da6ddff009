/*
 * Pairs the settings home presenter and view types. The presenter is a feed-list base tied to the
 * view, and it adds a goBack action.
 */
package com.didi.soda.customer.component.setting.home;

import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

public interface SettingHomeContract {
    abstract class SettingHomePresenter extends BaseFeedListView<AbsSettingHomeView> {
        public abstract void goBack();
    }

    abstract class AbsSettingHomeView extends BaseView<SettingHomePresenter> {
    }
}
