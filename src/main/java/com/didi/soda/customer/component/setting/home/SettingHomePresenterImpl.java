/*
 * Builds the settings home list and handles taps on its rows. initDataManagers adds one data
 * manager per row or divider in display order, and keeps the cache row and the logout row so they
 * can be changed later. Each row's click listener is picked by comparing its title with localized
 * strings, so resources must be loaded before any row is built. Clearing the cache goes through a
 * confirmation dialog and then a ClearCacheTask on a SerialTaskQueue; on success the cache row's
 * size text is blanked. A logout listener, registered in onCreate and removed in onDestroy, drops
 * the logout row when the user logs out.
 */
package com.didi.soda.customer.component.setting.home;

import android.content.res.Resources;
import android.view.View;

import com.bumptech.glide.Glide;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;
import com.didi.nova.assembly.serial.SerialTaskQueue;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.settings.LogoutModel;
import com.didi.soda.customer.settings.SettingModel;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.upgrade.UpgradeManager;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.DialogHelper2;
import com.didi.soda.customer.util.FileUtils2;
import com.didi.soda.customer.util.OneSdkUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.onesdk.layer.serviceinterface.a.ActionCallback;
import com.didi.soda.router.PageRouter;
import com.didi.soda.search.style.DividerModel;
import com.didi.sofa.utils.UiUtils;

public class SettingHomePresenterImpl extends SettingHomeContract.SettingHomePresenter {
    private static final String TAG = "SettingHomePresenter";
    private static final String EMPTY_STRING = "";

    /**
     * Kept so that, after a successful clear, the row can be replaced with one whose description
     * is empty.
     */
    private ChildDataItemManager<SettingModel> cacheItemManager;
    /**
     * Null unless the user was logged in when the list was built, which is why logoutListener
     * checks it before removing the row.
     */
    private ChildDataItemManager<LogoutModel> quitItemManager;

    private Resources resources;
    private BaseDialogPage.DialogListener quitDialogListener;
    private BaseDialogPage.DialogListener clearCacheDialogListener;
    private ClearCacheTask clearCacheTask;
    /**
     * A new queue is created on each confirmed clear, and onDestroy releases the most recent one.
     * It stays null if no clear was ever confirmed.
     */
    private SerialTaskQueue taskQueue;

    @Override
    public void onCreate() {
        super.onCreate();

        // Paired with the removal in onDestroy, so logout events reach this presenter only while
        // it is alive.
        OneSdkUtil.addLogoutListener(getContext(), logoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        OneSdkUtil.removeLogoutListener(getContext(), logoutListener);

        if (taskQueue != null) {
            taskQueue.release();
        }
    }

    @Override
    public void initDataManagers() {
        // Must be set before any createItem call, because createClickListener reads it to match
        // titles.
        resources = getContext().getResources();

        // Rows appear in the order their managers are added. Thin dividers separate rows within a
        // group, and thick dividers separate groups.
        addDataManager(createChildDataItemManager(createItem(resources.getString(R.string.setting_home_account_security), EMPTY_STRING)));
        addDataManager(createThinDividerManager());
        addDataManager(createChildDataItemManager(createItem(resources.getString(R.string.setting_home_delivery_address), EMPTY_STRING)));
        addDataManager(createThickDividerManager());
        addDataManager(createChildDataItemManager(createItem(resources.getString(R.string.setting_home_user_guide), EMPTY_STRING)));
        addDataManager(createThinDividerManager());
        addDataManager(createChildDataItemManager(createItem(resources.getString(R.string.setting_home_legal_terms), EMPTY_STRING)));
        addDataManager(createThickDividerManager());
        // The description is the current size of Glide's photo cache directory, formatted by
        // FileUtils2.
        cacheItemManager = createChildDataItemManager(
                createItem(resources.getString(R.string.setting_home_clear_caches), FileUtils2.formatFileSize(Glide.getPhotoCacheDir(AppContextHolder.getAppContext()))));
        addDataManager(cacheItemManager);
        addDataManager(createThinDividerManager());
        // The upgrade row shows the installed version name as its description.
        addDataManager(createChildDataItemManager(createItem(resources.getString(R.string.setting_home_upgrade), CustomerSystemUtil.getVersionName(getContext()))));
        addDataManager(createThinDividerManager());
        addDataManager(createChildDataItemManager(createItem(resources.getString(R.string.setting_home_about_us), EMPTY_STRING)));
        // The logout entry is only shown to logged-in users
        if (OneSdkUtil.isLoggedIn()) {
            // Only the logout row's manager is kept, so logoutListener can remove just that row.
            // The spacer added before it stays in place.
            quitItemManager = createChildDataItemManager(createQuitItem());
            addDataManager(createChildDataItemManager(createSpaceDivider()));
            addDataManager(quitItemManager);
        }
    }

    private LogoutModel createQuitItem() {
        // Created once and then reused by every logout row this presenter builds.
        if (quitDialogListener == null) {
            quitDialogListener = new BaseDialogPage.DialogListener() {
                @Override
                public void onPositive() {
                    super.onPositive();
                    // OneSdkUtil's names are crossed: init logs out, logout opens the login.
                    OneSdkUtil.init(SettingHomePresenterImpl.this.getContext());
                }
            };
        }

        return new LogoutModel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper2.showLogoutConfirmDialog(getContext(), getScopeContext().getNavigator(), quitDialogListener);
            }
        });
    }

    private SettingModel createItem(String title, String desc) {
        final SettingModel settingModel = new SettingModel();
        settingModel.title = title;
        settingModel.desc = desc;
        // The listener depends only on the title. A title that matches no known row gets a null
        // listener.
        settingModel.clickListener = createClickListener(title);
        return settingModel;
    }

    /**
     * Runs when the user logs out. It records the quit event and removes the logout row if that
     * row was ever built.
     */
    private ActionCallback logoutListener = new ActionCallback() {
        @Override
        public void onAction() {
            Tracker2.EventBuilder.create("soda_c_x_set_quit_ck", getScopeContext()).build().track();
            if (quitItemManager != null) {
                quitItemManager.removeItem();
            }
        }
    };

    /**
     * Checks the title against each row's string resource in turn and returns a new listener for
     * the first match, or null if nothing matches. The clear-cache branch reuses one shared dialog
     * listener across calls.
     */
    private View.OnClickListener createClickListener(final String title) {
        View.OnClickListener listener = null;
        if (resources.getString(R.string.setting_home_account_security).equals(title)) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.getInstance().path("accountManagePage").open();
                    Tracker2.EventBuilder.create("soda_c_x_set_account_ck", getScopeContext()).build().track();
                }
            };
        } else if (resources.getString(R.string.setting_home_delivery_address).equals(title)) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.getInstance().path("addressManagePage").open();
                    Tracker2.EventBuilder.create("soda_c_x_set_address_ck", getScopeContext()).build().track();
                }
            };
        } else if (resources.getString(R.string.setting_home_about_us).equals(title)) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.getInstance().path("aboutPage").open();
                }
            };
        } else if (resources.getString(R.string.setting_home_clear_caches).equals(title)) {
            // Built lazily, so every rebuilt cache row opens its dialog with the same listener.
            if (null == clearCacheDialogListener) {
                clearCacheDialogListener = new BaseDialogPage.DialogListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        // A new task is made for each confirmation, because a task's cacheCleared
                        // flag never goes back to true once set false.
                        clearCacheTask = new ClearCacheTask(new ClearCacheTask.ClearCacheCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil2.showSuccess(SettingHomePresenterImpl.this.getContext(), resources.getString(R.string.setting_clear_cache_success));
                                // The new row comes from createItem, so its click listener again
                                // reuses clearCacheDialogListener.
                                cacheItemManager.setItem(createItem(resources.getString(R.string.setting_home_clear_caches), EMPTY_STRING));
                            }

                            @Override
                            public void onFailure() {
                                ToastUtil2.showError(SettingHomePresenterImpl.this.getContext(), resources.getString(R.string.setting_clear_cache_failure));
                            }
                        });
                        // The previous queue, if any, is replaced here without being released.
                        taskQueue = new SerialTaskQueue();
                        taskQueue.append(clearCacheTask, SerialTaskQueue.AppendMode.Normal);
                    }
                };
            }

            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper2.showClearCacheDialog(getContext(), getScopeContext().getNavigator(), clearCacheDialogListener);
                }
            };
        } else if (resources.getString(R.string.setting_home_upgrade).equals(title)) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the upgrade flow straight away, without a confirmation dialog.
                    UpgradeManager.initImmediately(getContext());
                }
            };
        } else if (resources.getString(R.string.setting_home_user_guide).equals(title)) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the generic web page route and passes the guide address as its url
                    // parameter.
                    PageRouter.getInstance().path("webPage").putString("url", "https://guide.example/user-guide").open();
                    Tracker2.EventBuilder.create("soda_c_x_set_userguide_ck", getScopeContext()).build().track();
                }
            };
        } else if (resources.getString(R.string.setting_home_legal_terms).equals(title)) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.getInstance().path("webPage").putString("url", "https://static.example/terms/index.html").open();
                    Tracker2.EventBuilder.create("soda_c_x_set_law_ck", getScopeContext()).build().track();
                }
            };
        }
        return listener;
    }

    /**
     * Thin and thick dividers differ only in the first DividerModel argument (1 versus 20) and in
     * color. The second argument is dip2px of 0, which is 0 pixels.
     */
    private ChildDataItemManager<DividerModel> createThinDividerManager() {
        return createChildDataItemManager(createThinDivider());
    }

    private DividerModel createThinDivider() {
        return new DividerModel(1,
                UiUtils.dip2px(getContext(), 0.0F), getContext().getResources().getColor(R.color.customer_color_1A000000));
    }

    private ChildDataItemManager<DividerModel> createThickDividerManager() {
        return createChildDataItemManager(createThickDivider());
    }

    private DividerModel createThickDivider() {
        return new DividerModel(20,
                UiUtils.dip2px(getContext(), 0.0F), getContext().getResources().getColor(R.color.customer_color_F3F4F5));
    }

    /**
     * Same shape as the thick divider but with 32 as the first argument. It is used only above the
     * logout row.
     */
    private DividerModel createSpaceDivider() {
        return new DividerModel(32,
                UiUtils.dip2px(getContext(), 0.0F), getContext().getResources().getColor(R.color.customer_color_F3F4F5));
    }

    @Override
    public void goBack() {
        // Closes the current page through the scope's navigator. The view's back button calls
        // this.
        getScopeContext().getNavigator().finish();
    }
}
