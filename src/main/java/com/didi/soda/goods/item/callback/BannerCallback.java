/*
 * Hooks a banner binder calls for clicks, page selection and auto play.
 */
package com.didi.soda.goods.item.callback;

public interface BannerCallback {
    void onBannerClick(int index);

    void onBannerPageSelected(int index);

    void startAutoPlay();
}
