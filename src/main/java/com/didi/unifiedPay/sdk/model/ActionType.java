/*
 * A named action: a display name and its url.
 */
package com.didi.unifiedPay.sdk.model;

import java.io.Serializable;

public class ActionType implements Serializable {
    public String name;
    public String url;
}
