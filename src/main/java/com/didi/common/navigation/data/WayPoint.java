/*
 * Holds one way point: its coordinate, an index into a coordinate list, and its ordinal among the
 * way points, all public and mutable.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.model.LatLng;
import com.didi.hotpatch.Hack;

/**
 * 途径点
 */
public class WayPoint {

	// 途经点坐标
	public LatLng point = null;

	// 坐标点所在的索引, -1 为未匹配
	public int coorIndex = 0;

	// 第几个途经点
	public int passPointIndex = -1;

	public WayPoint() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
}
