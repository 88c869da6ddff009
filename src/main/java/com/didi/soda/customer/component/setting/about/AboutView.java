/*
 * Renders the About screen. It inflates the layout whose views AboutView_ViewBinding assigns to
 * the three annotated fields. onCreate then hooks the title bar's back action to the presenter,
 * sets the title and shows the version text. List rows come from AboutPresenter and are drawn by
 * the SettingBinder and DividerLineBinder registered here.
 */
package com.didi.soda.customer.component.setting.about;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.settings.SettingBinder;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;
import com.didi.soda.search.binder.DividerLineBinder;

public class AboutView extends AboutContract.View2 {
    @BindView(R.id.title_bar_about_us)
    CustomerCommonTitleBar mTitleBar;

    @BindView(R.id.soda_srv_about_us)
    SodaRecyclerView mRecyclerView;

    @BindView(R.id.tv_version_about_us)
    TextView mVersionTv;

    /**
     * Counts taps on the version text. It runs from 0 to 10 and goes back to 0 on the eleventh
     * tap.
     */
    private int clickCount = 0;
    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // With attachToRoot true, the layout is added to container and inflate returns container
        // rather than the layout's own root.
        return inflater.inflate(R.layout.component_about_us, container, true);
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
        mTitleBar.setTitle(getContext().getResources().getString(R.string.setting_home_about_us), "");
        mVersionTv.setText(CustomerSystemUtil.getVersionText(getContext()));
        mVersionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount ++;
                if(clickCount > 10) {
                    clickCount = 0;
                }
            }
        });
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
