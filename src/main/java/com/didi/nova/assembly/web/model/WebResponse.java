package com.didi.nova.assembly.web.model;

import org.json.JSONObject;

/**
 * A bridge answer built from its data, with an error number when the call failed.
 */
public class WebResponse extends BridgeResponse {

    public WebResponse(JSONObject data) {
        this(0, data);
    }

    public WebResponse(int errno, JSONObject data) {
        this.errno = errno;
        this.data = data;
    }
}
