/*
 * Drives the address search screen as a thin view. BaseView binds the fields and builds the result
 * list. Every user action goes to the presenter: typing in either input, focusing the address
 * input, tapping the city or cancel button, a city picked on another screen, or a result chosen in
 * the list. The presenter calls back the package-level methods here to show the loading, failure,
 * no-result or result state, set the city label and hint, and show or hide the search box.
 */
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

import butterknife.BindView;
import butterknife.OnClick;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.address.abnormal.AbnormalModels;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.address.binder.AddressSearchBinder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.decoration.DividerDecoration;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;
import com.didi.soda.customer.util.KeyboardUtil;

/**
 * Search bar of the address home page: the city button, the address and city inputs, the cancel
 * button and the list of search results with its loading, failure and no-result states.
 */
class SearchAddressView extends SearchAddressContract.SearchViewBase {
    @BindView(R.id.tv_address_city)
    TextView mSelectCityTv;
    @BindView(R.id.ed_search_address)
    EditText mSearchAddressEt;
    @BindView(R.id.tv_cancel)
    TextView mCancelTv;
    @BindView(R.id.ed_search_city)
    EditText mSearchCityEt;
    @BindView(R.id.srv_search_address)
    SodaRecyclerView mSearchAddressRv;
    @BindView(R.id.layout_search_abnormal)
    AddressAbnormalView mAddressAbnormalView;
    @BindView(R.id.rl_search_address_container)
    RelativeLayout mAddressContainer;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // With attachToRoot true, the layout is added to the container and inflate returns the
        // container itself, so getView() is the container rather than the layout's own root.
        return inflater.inflate(R.layout.component_search_address, container, true);
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        return mSearchAddressRv;
    }

    @Override
    protected void initItemBinders() {
        // Choosing a row reports that row's model to the presenter; the refresh callback is left
        // empty.
        registerBinder(new AddressSearchBinder(new DividerDecoration(getColor(R.color.customer_color_0A000000), 1)) {
            @Override
            public void onFeedChanged(DeliveryAddressRvModel model) {
                getPresenter().onFeedChanged(model);
            }

            @Override
            public void onFeedRefresh() {
            }
        });
    }

    @Override
    protected void onCreate() {
        // Must run first, because BaseView.onCreate binds the ButterKnife fields and builds the
        // list, and the listeners below need the bound inputs.
        super.onCreate();
        // afterTextChanged fires after every change, including one made by setText, so the
        // presenter sees each step of the text, e.g. "a", "ab", then "abc" while typing.
        mSearchAddressEt.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                getPresenter().onSearchTextChanged(s.toString());
            }
        });
        mSearchAddressEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported; losing it is ignored.
                if (hasFocus) {
                    getPresenter().onAddressEditGetFocus();
                }
            }
        });
        mSearchCityEt.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                getPresenter().onCityTextChange(s.toString());
            }
        });
    }

    @OnClick(R.id.tv_address_city)
    void onCityClick() {
        getPresenter().onCityClick();
    }

    @OnClick(R.id.tv_cancel)
    void onCancelTvClick() {
        getPresenter().onBackClick();
    }

    /**
     * A city chosen on another screen comes back here as its id and name and goes straight to the
     * presenter, which decides whether to call setCity.
     */
    @Override
    public void onResult(int cityId, String cityName) {
        getPresenter().onResult(cityId, cityName);
    }

    @Override
    void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getContext(), mSearchAddressEt);
    }

    @Override
    void showLoading() {
        // The overlay sits over the list, and the list is not cleared, so old rows stay underneath
        // until showResults hides the overlay.
        mAddressAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.bindModel(AbnormalModels.loading());
    }

    @Override
    void showError() {
        mAddressAbnormalView.setVisibility(View.VISIBLE);
        // The failure state's button retries by asking the presenter to fetch the search data
        // again.
        mAddressAbnormalView.bindModel(AbnormalModels.loadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getAddressSearchData();
            }
        }, R.string.customer_search_address_reload, R.drawable.common_icon_exclamation));
    }

    @Override
    void showNoResult() {
        mAddressAbnormalView.setVisibility(View.VISIBLE);
        mAddressAbnormalView.bindModel(AbnormalModels.loadNoResult(R.string.customer_search_address_no_result,
                R.drawable.common_icon_exclamation, getResources().getDimensionPixelOffset(R.dimen.customer_25px)));
    }

    @Override
    void showResults() {
        // Hiding the overlay is all that showing results takes, since the list beneath it is
        // filled through the presenter's adapter.
        mAddressAbnormalView.setVisibility(View.GONE);
    }

    @Override
    void setCity(int cityId, String cityName) {
        // Only the name is shown; the id is not kept here.
        mSelectCityTv.setText(cityName);
    }

    @Override
    void setSearchHint(int hintRes) {
        mSearchAddressEt.setHint(hintRes);
    }

    @Override
    void setSearchVisible(boolean visible) {
        mAddressContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives empty before- and during-change callbacks, so the watchers above implement only
     * afterTextChanged; it stays abstract because that method is left unimplemented.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
