package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

/**
 * Serializable set of four URL and parameter strings, used by ExternalPayChannel, PayParamObject
 * and PrepayInfo.
 */
public class SignObj implements Serializable {
    public String signUrl;
    public String signParam;
    public String backUrl;
    public String cancelUrl;
}
