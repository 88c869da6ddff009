/*
 * Receives either the recommendation result or the IOException that ended the request.
 */
package com.didi.sdk.map.mapbusiness.recommendpoi;

import java.io.IOException;

public interface IRecommendListener {

    void onSuccess(RecommendResult result);

    void onFail(IOException e);
}
