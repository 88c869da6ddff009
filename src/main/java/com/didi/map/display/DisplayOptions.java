/*
 * Holds one mutable display setting, a height offset that starts at -1.
 */
package com.didi.map.display;

public class DisplayOptions {

	public int heightOffset;

	public DisplayOptions() {
		heightOffset = -1;
	}

}
