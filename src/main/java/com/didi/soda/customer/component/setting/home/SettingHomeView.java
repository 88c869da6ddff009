/*
 * Renders the settings home screen. It inflates the layout, relies on ButterKnife to fill the
 * title bar and recycler view fields, and connects the back button to the presenter's goBack. It
 * also logs a screen-shown event and registers the binders for setting rows, divider lines and the
 * logout row. generateSodaRecyclerView returns the bound field, which stays null until the binding
 * has run.
 */
package com.didi.soda.customer.component.setting.home;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.settings.LogoutBinder;
import com.didi.soda.customer.settings.SettingBinder;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;
import com.didi.soda.search.binder.DividerLineBinder;

public class SettingHomeView extends SettingHomeContract.AbsSettingHomeView {
    private static final String TAG = "SettingHomeView";
    
    @BindView(R.id.title_bar_setting_home)
    CustomerCommonTitleBar mTitleBar;

    @BindView(R.id.soda_srv_setting_home)
    SodaRecyclerView mRecyclerView;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        // With attachToRoot set to true, the layout is added to root and the View returned is root
        // itself.
        return inflater.inflate(R.layout.component_setting_home, root, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The back listener and the title are set in onStart, where the bound title bar field is
        // used.
        mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().goBack();
            }
        });
        mTitleBar.setTitle(getString(R.string.setting), null);
        // Tracked in onStart, so the event fires each time the screen starts, not only when it is
        // first created.
        Tracker2.EventBuilder.create("soda_c_x_set_common_sw", getScopeContext()).build().track();
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initItemBinders() {
        registerBinder(new SettingBinder());
        registerBinder(new DividerLineBinder());
        registerBinder(new LogoutBinder());
    }

}
