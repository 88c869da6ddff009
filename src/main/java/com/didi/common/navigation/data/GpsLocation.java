/*
 * Carries one location fix as public mutable fields. GoogleAdapter copies every field except
 * isCache and localTime.
 */
package com.didi.common.navigation.data;

import com.didi.hotpatch.Hack;

/**
 * GPS信息
 */
public class GpsLocation {

	// 纬度
	public double latitude = 0.0;

	// 经度
	public double longitude = 0.0;

	// 高度
	public double altitude = 0.0;

	// 精度范围
	public int accuracy = 0;

	// 行驶方向,0~360,0表示正北方向
	public float direction = -1;

	// 速度
	public float velocity = 0;

	// 时间
	public long time = 0;

	/**
	 * Location 定义 1.GPS_PROVIDER 2.NETWORK_PROVIDER
	 * */
	public String provider = "";

	/**
	 * The heading default of -1 above lies outside the 0 to 360 range described, so an unset
	 * heading stays distinguishable.
	 */
	public boolean isCache = false;

	public long localTime = 0;

	public GpsLocation() {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
}
