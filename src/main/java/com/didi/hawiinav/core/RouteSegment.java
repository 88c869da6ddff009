/*
 * Mutable holder for a route segment: its points, link points, start and end times, and index
 * array. Fields are private and set only through setters. The setters store the given arrays by
 * reference, so later changes by the caller show through, and the times default to 0.
 */
package com.didi.hawiinav.core;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.LatLng;

public  class RouteSegment {

	private LatLng[] points = null;
	private LatLng[] linkPoints = null;

	private long startTime = 0;
	private long endTime = 0;
	private int[] indices = null;

	public RouteSegment() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setIndices(int[] indices) {
		this.indices = indices;
	}

	public void setPoints(LatLng[] aPoints) {
			this.points = aPoints;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public void setLinkPoints(LatLng[] aLinkPoints) {
		this.linkPoints = aLinkPoints;
	}

}
