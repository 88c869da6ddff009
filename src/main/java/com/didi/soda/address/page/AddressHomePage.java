/*
 * Page routed as addressSugPage that splits page_address_home into three bound containers, each
 * holding one component: address search, recommended addresses and a city feed. setupComponents
 * wires them together. The search component gets the recommendation component via setFeedControl
 * and the city feed via setCityListener, and the city feed gets the search component via
 * setFeedListener, so search and city feed hold references to each other. Back presses refresh the
 * recommendation component, then fall through to the inherited handling.
 */
package com.didi.soda.address.page;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.soda.address.component.feed.AddressFeedMessageComponent;
import com.didi.soda.address.component.feed.city.CityFeedComponent;
import com.didi.soda.address.component.search.SearchAddressComponent;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;
import com.sdu.didi.psnger.R;

/**
 * 地址城市推荐列表页
 */
@Route(paths = "addressSugPage")
public class AddressHomePage extends CustomerPage {

    private static final String TAG = "AddressHomePage";
    @BindView(R.id.fl_recommend_address_container)
    FrameLayout mRecommendAddressContainer;//推荐地址
    @BindView(R.id.fl_city_feed_container)
    FrameLayout mCityFeedContainer;//城市feed流
    @BindView(R.id.fl_search_top_container)
    FrameLayout mAddressSearchContainer;//搜索地址

    AddressFeedMessageComponent recommendComponent;
    CityFeedComponent cityFeedComponent;
    SearchAddressComponent searchComponent;

    public AddressHomePage() {
        PageRouter.register("addressSugPage", this);
        // 热补丁占位引用，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup bodyView) {
        return inflater.inflate(com.didi.soda.customer.R.layout.page_address_home, bodyView, false);
    }

    @Override
    public void setupComponents(View containerView) {
        super.setupComponents(containerView);
        //搜索地址
        searchComponent = new SearchAddressComponent(mAddressSearchContainer);
        addComponent(searchComponent);

        //推荐地址
        recommendComponent = new AddressFeedMessageComponent(mRecommendAddressContainer);
        searchComponent.setFeedControl(recommendComponent);
        addComponent(recommendComponent);

        //城市 feed 流
        cityFeedComponent = new CityFeedComponent(mCityFeedContainer);
        addComponent(cityFeedComponent);
        searchComponent.setCityListener(cityFeedComponent);
        cityFeedComponent.setFeedListener(searchComponent);
    }

    @Override
    public boolean onHandleBack() {
        // Null only if back arrives before setupComponents; the inherited handling still runs
        // either way.
        if(recommendComponent != null){
            recommendComponent.refresh();
        }
        return super.onHandleBack();
    }
}
