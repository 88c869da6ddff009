/*
 * Integer error codes grouped by source: location failures around 100, app and module permission
 * at 201 and 202, and HTTP problems from 301 to 305.
 */
package com.didi.app.nova.foundation.location;

public interface LocationErrorCode {

    // location
    int ERROR_LOCATION_PERMISSION = 101;
    int ERROR_NO_ELEMENT_FOR_LOCATION = 103;
    /**
     * Stands apart from the 100-range location codes, as does the catch-all 1000.
     */
    int ERROR_TENCENT_NETWORK = 1;
    int ERROR_OTHERS = 1000;

    int ERROR_APP_PERMISSION = 201;
    int ERROR_MODULE_PERMISSION = 202;

    // http
    int ERROR_NETWORK_CONNECTION = 301;
    int ERROR_HTTP_REQUEST_NORMAL_ERR = 302;
    int ERROR_HTTP_REQUEST_EXCEPTION = 303;
    int ERROR_HTTP_REQUEST_NO_LOCATION_RETURN = 304;
    int ERROR_HTTP_RESPONSE_NULL = 305;

}
