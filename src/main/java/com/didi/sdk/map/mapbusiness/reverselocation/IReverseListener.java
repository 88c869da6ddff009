/*
 * Receives the reverse-geocoding result, or the IOException that ended the call.
 */
package com.didi.sdk.map.mapbusiness.reverselocation;

import java.io.IOException;

public interface IReverseListener {

    void onSuccess(ReverseResult result);

    void onFail(IOException e);
}
