/*
 * Public-field container extending DisplayOptions with a list of Route segments, a count and a
 * result type. count is a separate field starting at 0, not derived from segments, which starts
 * null.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.route.model.Route;
import com.didi.hotpatch.Hack;
import com.didi.map.display.DisplayOptions;

import java.util.ArrayList;

public class RouteSegmentList extends DisplayOptions {

	public ArrayList<Route> segments;
	public int count = 0;
	public int resultType;

	public RouteSegmentList() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
}
