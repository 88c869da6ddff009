/*
 * Callback told the position and BannerModel of each item added or removed.
 */
package com.didi.soda.home.binder.listener;

import com.didi.soda.home.binder.model.BannerModel;

public interface OnItemActionListener {
    void onItemAdded(int position, BannerModel model);

    void onItemRemoved(int position, BannerModel model);
}
