/*
 * Shows the account security screen. It inflates the layout that AccountSecurityView_ViewBinding
 * binds to the title bar and list fields. onCreate then routes the title bar's back action to the
 * presenter and sets the title. Rows supplied by AccountSecurityPresenter are drawn by the
 * SettingBinder and DividerLineBinder registered in initItemBinders.
 */
package com.didi.soda.customer.component.setting.account;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.settings.SettingBinder;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;
import com.didi.soda.search.binder.DividerLineBinder;

public class AccountSecurityView extends AccountSecurityContract.View2 {
    @BindView(R.id.title_bar_account_security)
    CustomerCommonTitleBar mTitleBar;

    @BindView(R.id.soda_srv_account_security)
    SodaRecyclerView mRecyclerView;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing true attaches the layout to container, and inflate then returns container
        // itself.
        return inflater.inflate(R.layout.component_account_security, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTitleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onBack();
            }
        });
        mTitleBar.setTitle(getContext().getResources().getString(R.string.setting_home_account_security), "");
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        return mRecyclerView;
    }

    @Override
    protected void initItemBinders() {
        registerBinder(new SettingBinder());
        registerBinder(new DividerLineBinder());
    }
}
