/*
 * Shows the city list, the current city line, a side letter bar and an overlay for loading, reload
 * and no-result states. Row taps, the current-city tap, reload clicks and letter changes are all
 * sent to the presenter. It registers a header binder and a city binder, and uses the presenter's
 * getPosition to scroll when a letter is touched.
 */
package com.didi.soda.address.component.feed.city;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.address.abnormal.AbnormalModels;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.address.binder.CityBinder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.binder.FeedHeaderBinder;
import com.didi.soda.customer.component.feed.decoration.DividerDecoration;
import com.didi.soda.customer.rpc.entity.address.CityEntity;
import com.didi.soda.customer.widget.SideLetterBar;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.AddressService;

class CityFeedView extends CityFeedContract.CityFeedViewBase {
    @BindView(R.id.soda_search_city)
    SodaRecyclerView mRecyclerView;

    @BindView(R.id.tv_current_city)
    TextView mCurrentCity;

    @BindView(R.id.side_letter_bar)
    SideLetterBar mSideLetterBar;

    @BindView(R.id.tv_down_char)
    TextView mDownCharTv;

    @BindView(R.id.layout_city_abnormal)
    AddressAbnormalView mCityAbnormalView;

    @Override
    @NonNull
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflates the layout and attaches it to the container directly.
        return inflater.inflate(R.layout.component_search_city, container, true);
    }

    @Override
    protected SodaRecyclerView generateSodaRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView recyclerView) {
        super.setupSodaRecyclerView(recyclerView);
        recyclerView.setItemDecorationEnable(true);
    }

    @Override
    protected void initItemBinders() {
        registerBinder(new FeedHeaderBinder());
        // City rows get a divider, and their click result goes to the presenter, which ignores ids
        // of zero or below.
        registerBinder(new CityBinder(createDivider()) {

            @Override
            public void onResult(int cityId, String cityName) {
                getPresenter().onResult(cityId, cityName);
            }

        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The letter bar is given the text view as its overlay before its listener is attached.
        mSideLetterBar.setOverlay(mDownCharTv);
        mSideLetterBar.setOnLetterChangedListener(letterListener);
        bindCurrentCityClick();
    }

    @Override
    void showCurrentCity(String currentCityName) {
        // Fills the city name into the formatted current-city string.
        mCurrentCity.setText(String.format(getContext().getString(R.string
                .customer_search_address_current_city), currentCityName));
    }

    @Override
    void setCityVisible(boolean visible) {
        // Toggles the whole component root between VISIBLE and GONE, so it takes no space while
        // hidden.
        getView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    void setLetters(String[] chars) {
        mSideLetterBar.setLetters(chars);
    }

    @Override
    void showAbnormal() {
        mCityAbnormalView.setVisibility(View.VISIBLE);
        mCityAbnormalView.bindModel(AbnormalModels.loading());
    }

    @Override
    void showReload() {
        mCityAbnormalView.setVisibility(View.VISIBLE);
        mCityAbnormalView.bindModel(AbnormalModels.loadFail(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reruns loadData, which shows the loading state again and re-requests
                // the list.
                getPresenter().loadData();
            }
        }, R.string.customer_search_address_reload, R.drawable.common_icon_exclamation));
    }

    @Override
    void hideAbnormal() {
        mCityAbnormalView.setVisibility(View.GONE);
    }

    @Override
    void showNoResult() {
        mCityAbnormalView.setVisibility(View.VISIBLE);
        mCityAbnormalView.bindModel(AbnormalModels.loadNoResult(R.string.customer_search_address_no_result, R.drawable.common_icon_exclamation, getResources().getDimensionPixelOffset(R.dimen.customer_25px)));
    }

    private void bindCurrentCityClick() {
        mCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the city currently stored in AddressService, as if that row had been
                // tapped.
                CityEntity cityEntity = ManagerRegistry.getService(AddressService.class).getCity();
                getPresenter().onResult(cityEntity.cityId, cityEntity.name);
            }
        });
    }

    /**
     * Asks the presenter for the adapter position of the touched letter and scrolls it to the top
     * with offset 0. The cast assumes the list uses a LinearLayoutManager.
     */
    private SideLetterBar.OnLetterChangedListener letterListener = new SideLetterBar.OnLetterChangedListener() {

        @Override
        public void onLetterChanged(String letter) {
            if (mRecyclerView != null) {
                int position = getPresenter().getPosition(letter);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }

    };

    private DividerDecoration createDivider() {
        // Divider drawn with this color and a size argument of 1.
        return new DividerDecoration(getColor(R.color.customer_color_0A000000), 1);
    }
}
