/*
 * Shifts a longitude/latitude pair by a nonlinear offset when it lies inside a fixed bounding box,
 * and returns other points unchanged. transform computes raw offsets with transformLat and
 * transformLon on coordinates taken relative to (105, 35). It then turns those offsets into
 * degrees using curvature radii built from a and ee.
 */
package com.didi.hawiinav.core;

public class CoordTransform {

	private static double pi = Math.PI;
	private static double a = 6378245.0;
	private static double ee = 0.00669342162296594323;

	/**
	 * Takes longitude first and returns {lon, lat} in that order, but isOutOfChina takes latitude
	 * first. For example, lon 80, lat 60 fails the latitude bound and is returned unchanged in a
	 * new array.
	 */
	protected static double[] transform(double lon, double lat) {
		if (isOutOfChina(lat, lon)) {
			return new double[] {lon, lat};
		}
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * pi;
		double magic = Math.sin(radLat);
		magic = 1 - ee * magic * magic ;
		double sqrtMagic = Math.sqrt(magic);
		// The divisors are the meridian radius a(1-ee)/(1-ee·sin²lat)^1.5 and the parallel radius
		// a/sqrt(1-ee·sin²lat)·cos(lat), each multiplied by pi/180, so the offset becomes degrees.
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic)* Math.PI);
		dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] {lon + dLon, lat + dLat};
	}
	
	 static boolean isOutOfChina(double lat, double lon) {
		if (lon < 72.004 || lon > 137.8347) {
			return true;
		}
		if (lat < 0.8293 || lat > 55.8271) {
			return true;
		}
		return false;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
				+ 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
				* Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0* pi)) * 2.0 / 3.0;
		return ret;
	}
}
