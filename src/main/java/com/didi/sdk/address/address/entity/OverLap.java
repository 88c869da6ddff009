/*
 * Serializable type with no members declared in its body.
 */
package com.didi.sdk.address.address.entity;

import java.io.Serializable;

public class OverLap implements Serializable {
}
