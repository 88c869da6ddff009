/*
 * Callback receiving the current banner index and its LimitedBannerModel.
 */
package com.didi.soda.home.binder.listener;

import com.didi.soda.home.binder.model.LimitedBannerModel;

public interface OnBannerListener {
    void onBannerChanged(int currentIndex, LimitedBannerModel banner);
}
