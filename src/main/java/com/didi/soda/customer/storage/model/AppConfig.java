package com.didi.soda.customer.storage.model;

import java.io.Serializable;

/**
 * The app's own settings kept between runs: the city of the current address and the last red
 * envelope id.
 */
public class AppConfig implements Serializable {

    public int cityId;

    public String cityName;

    public int count;

    public String address;

    public int redEnvelopeId;
}
