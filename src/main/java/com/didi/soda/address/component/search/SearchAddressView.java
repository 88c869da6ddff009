package com.didi.soda.address.component.search;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.address.abnormal.AbnormalModels;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.address.binder.AddressSearchBinder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.decoration.DividerDecoration;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;

/**
 * Search bar of the address home: the city button, the address keyword field (search results
 * below it) and the city keyword field that filters the city list. Fields are bound by
 * SearchAddressView_ViewBinding.
 */
class SearchAddressView extends SearchAddressContract.SearchViewBase {

    TextView mSelectCityTv;
    EditText mSearchAddressEt;
    TextView mCancelTv;
    EditText mSearchCityEt;
    SodaRecyclerView mSearchAddressRv;
    AddressAbnormalView mAddressAbnormalView;
    RelativeLayout mAddressContainer;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.component_search_address, container, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSearchAddressEt.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                getPresenter().onSearchTextChanged(s.toString().trim());
            }
        });
        mSearchCityEt.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                getPresenter().search(s.toString().trim());
            }
        });
        // Going back to the address field closes the city list.
        mSearchAddressEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCityInput(false);
                    getPresenter().onCancel();
                }
            }
        });
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        return mSearchAddressRv;
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        super.setupSodaRecyclerView(sodaRecyclerView);
        sodaRecyclerView.setItemDecorationEnable(true);
    }

    @Override
    protected void initItemBinders() {
        registerBinder(new AddressSearchBinder(new DividerDecoration(getContext().getResources()
                .getColor(R.color.customer_color_F5F5F5), 1)) {
            @Override
            public void onFeedChanged(DeliveryAddressRvModel model) {
                getPresenter().onFeedChanged(model);
            }

            @Override
            public void onFeedRefresh() {
            }
        });
    }

    void onCityClick() {
        showCityInput(true);
        getPresenter().loadData();
    }

    void onCancelTvClick() {
        getPresenter().clearSearch();
    }

    private void showCityInput(boolean cityInput) {
        mSearchCityEt.setVisibility(cityInput ? View.VISIBLE : View.GONE);
        mSearchAddressEt.setVisibility(cityInput ? View.GONE : View.VISIBLE);
        if (cityInput) {
            mSearchCityEt.requestFocus();
        } else {
            mSearchCityEt.setText("");
        }
    }

    @Override
    public void onResult(int cityId, String cityName) {
        setCity(cityId, cityName);
    }

    @Override
    void setSearchHint(int hintRes) {
        mSearchAddressEt.setHint(hintRes);
    }

    @Override
    void setCity(int cityId, String cityName) {
        mSelectCityTv.setText(cityName);
        showCityInput(false);
    }

    @Override
    void setSearchVisible(boolean visible) {
        mAddressContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    void showLoading() {
        mSearchAddressRv.setVisibility(View.GONE);
        mAddressAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.bindModel(AbnormalModels.loading());
    }

    @Override
    void showError() {
        mSearchAddressRv.setVisibility(View.GONE);
        mAddressAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.bindModel(AbnormalModels.loadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().release();
            }
        }, R.string.customer_search_address_reload, R.drawable.common_icon_exclamation));
    }

    @Override
    void showNoResult() {
        mSearchAddressRv.setVisibility(View.GONE);
        mAddressAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.bindModel(AbnormalModels.loadNoResult(R.string.customer_address_no_match_result,
                R.drawable.common_icon_exclamation, getContext().getResources().getDimensionPixelOffset(R.dimen.customer_25px)));
    }

    @Override
    void showResults() {
        mAddressAbnormalView.setVisibility(View.GONE);
        mSearchAddressRv.setVisibility(View.VISIBLE);
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
