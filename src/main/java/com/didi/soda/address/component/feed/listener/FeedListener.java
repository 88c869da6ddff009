/*
 * Callback for a feed refresh, and for a changed delivery address model.
 */
package com.didi.soda.address.component.feed.listener;

import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;

public interface FeedListener {

    void onFeedRefresh();

    void onFeedChanged(DeliveryAddressRvModel model);
}
