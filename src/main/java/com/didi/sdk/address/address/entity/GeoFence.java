/*
 * Serializable class with an empty body; it carries no data.
 */
package com.didi.sdk.address.address.entity;

import java.io.Serializable;

public class GeoFence implements Serializable {
}
