package com.didi.sdk.address;

import java.io.Serializable;

/**
 * Colors the address screens take from the host app.
 */
public class DidiAddressTheme implements Serializable {
    public int defaultBackgroundColor;
}
