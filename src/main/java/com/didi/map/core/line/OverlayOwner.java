/*
 * Empty generic class that serves as the owner type bound for OverlayGroup and its listener.
 */
package com.didi.map.core.line;

public class OverlayOwner<T> {

}
