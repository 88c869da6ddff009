package com.didi.sdk.address.city;

import java.io.Serializable;

/**
 * What the caller of the city picker hands in.
 */
public class CityParam implements Serializable {
}
