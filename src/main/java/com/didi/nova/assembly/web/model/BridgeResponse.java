package com.didi.nova.assembly.web.model;

import org.json.JSONObject;

/**
 * What a JS bridge call answers: errno (0 is success), errmsg and data; see JsBridgeHelper.buildResponse.
 */
public class BridgeResponse {

    public int errno;
    public String errmsg;
    public JSONObject data;
}
