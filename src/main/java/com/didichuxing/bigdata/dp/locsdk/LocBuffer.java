/*
 * Decides whether a location-service response agrees with recent history. Of the response's
 * entries, the one with the highest confidence is compared against up to 10 buffered points. A
 * buffer older than 60 s, or an empty one, is restarted from the new point. A point farther than
 * the threshold from every buffered point is rejected, and a point far from only some of them
 * restarts the buffer.
 */
package com.didichuxing.bigdata.dp.locsdk;

import java.util.LinkedList;
import java.util.Queue;

public class LocBuffer {

	class GeoPoint {
		double longitude;
		double latitude;

		public GeoPoint(double longitude, double latitude) {
			this.longitude = longitude;
			this.latitude = latitude;
		}
	}

	// 缓存的最近定位点，keep at most 10 points for less than 1min
	private Queue<GeoPoint> recentPoints = new LinkedList<GeoPoint>();
	private final long maxAgeMs = 60000;
	/**
	 * Compared against EvilTransform.calcdistance results; 10 * 1000 = 10000.
	 */
	private final long distanceThresholdM = 10 * 1000;
	private final int maxPoints = 10;
	private long lastUpdateTime;

	public LocBuffer() {
		recentPoints.clear();
		lastUpdateTime = 0;
	}

	/**
	 * 清空数据
	 *
	 */
	public void clear() {
		recentPoints.clear();
		lastUpdateTime = 0;
	}

	/**
	 * Example: with three buffered points updated within 60 s, a point beyond the threshold from
	 * all three returns false and leaves buffer and time unchanged; beyond it from one returns
	 * true and keeps only the new point.
	 */
	public boolean isCompatible(LocationServiceResponse response) {
		// 直接忽略
		if(response==null || !(response.locations.size() > 0)) return false;

		GeoPoint geoPoint = pickMostConfident(response);
		if (recentPoints.size() <= 0) {
			// 第一次获取数据
			lastUpdateTime = System.currentTimeMillis();
			recentPoints.add(geoPoint);
			return true;
		}
		// 非首次获取数据
		long currentTime = System.currentTimeMillis();
		// 缓存太旧 直接丢弃
		if (currentTime - lastUpdateTime > maxAgeMs) {
			recentPoints.clear();
			recentPoints.add(geoPoint);
			lastUpdateTime = currentTime;
			return true;
		}
		// 记录其他坐标点与当前坐标点距离大于某个阈值的坐标點个数
		int farAwayPoints = 0;
		for (GeoPoint g : recentPoints) {
			if (EvilTransform.calcdistance(geoPoint.longitude, geoPoint.latitude, g.longitude,
					g.latitude) > distanceThresholdM) {
				farAwayPoints++;
			}
		}
		if (farAwayPoints <= 0) {
			addPoint(geoPoint);
			lastUpdateTime = currentTime;
			return true;
		} else if (farAwayPoints == recentPoints.size()) {
			return false;
		} else {
			recentPoints.clear();
			recentPoints.add(geoPoint);
			lastUpdateTime = currentTime;
			return true;
		}
	}

	private void addPoint(GeoPoint point) {
		// Drops the oldest point first, so the buffer never holds more than maxPoints.
		if (recentPoints.size() >= maxPoints) {
			recentPoints.poll();
		}
		recentPoints.add(point);
	}

	private GeoPoint pickMostConfident(LocationServiceResponse response) {
		location_info_t loc = response.locations.get(0);
		// The comparison is strict, so on equal confidence the earlier entry is kept; the GCJ
		// coordinates of the winner are used.
		for (int i = 1; i < response.locations.size(); i++) {
			loc = response.locations.get(i).confidence > loc.confidence ? response.locations.get(i) : loc;
		}
		return new GeoPoint(loc.lon_gcj, loc.lat_gcj);
	}
}
