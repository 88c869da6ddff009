/*
 * Reports loading turning on or off together with its HomeLoadingType, and carries a retry
 * request.
 */
package com.didi.soda.home.component.feed.callback;

import com.didi.soda.home.component.feed.HomeTypeContract;

public interface HomeLoadingCallback {

    void onLoadingChanged(boolean showLoading, HomeTypeContract.HomeLoadingType loadingType);

    void retry();

}
