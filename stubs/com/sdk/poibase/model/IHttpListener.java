// Stands in for the POI base SDK's HTTP result listener.
package com.sdk.poibase.model;

import java.io.IOException;

public interface IHttpListener<T> {
    void onSuccess(T result);

    void onFail(IOException e);
}
