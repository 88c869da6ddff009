package com.didi.hawiinav.core;

/**
 * Single-method callback receiving one int value.
 */
public interface IntListener {
	
	public void onValue(int value);

}
