/*
 * A serializable snapshot of one location result: coordinates, accuracy, confidence, speed, time
 * and coordinate type, plus optional fields set afterwards. The two factories copy from a
 * DIDILocation or an Android Location, and toJson writes a subset of the fields as a JSON string.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import java.io.Serializable;

/**
 * 定位结果缓存,仅SDK内部使用
 */
class LocCache implements Serializable {
	// 经纬度
	DDLonLat lonlat;
	// 海拔
	double altitude;
	// 朝向角
	float bearing;
	// 精度半径
	int accuracy;
	// 可信度
	double confidence;
	// 卫星定位速度
	float gps_speed;
	// 速度
	int speed;
	// 过程概率
	double transprob;

	// 定位时间戳
	long timestamp;
	// 坐标系类型
	int coordinateType;
	// 定位更新时间
	long ret_time;
	// 定位方法，如gps
	String provider;


	/**
	 * The provider argument goes only into DDLonLat; this.provider, altitude, bearing, gps_speed,
	 * ret_time and transprob stay at their defaults until set.
	 */
	LocCache(double lon, double lat, int radius, double conf, int speed, long timestamp, String provider, int coordinateType) {
		this.lonlat = new DDLonLat(lon, lat, provider);
		this.accuracy = radius;
		this.confidence = conf;
		this.speed = speed;
		this.timestamp = timestamp;
		this.coordinateType = coordinateType;
	}

	void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	void setBearing(float bearing) {
		this.bearing = bearing;
	}

	void setProvider(String provider) {
		this.provider = provider;
	}

	void setGpsSpeed(float gps_speed){
		this.gps_speed = gps_speed;
	}

	void setRetTime(long ret_time){
		this.ret_time = ret_time;
	}

	void setCoordinateType(int coordType){
		this.coordinateType = coordType;
	}

	String toJson(){
		// Writes only lon, lat, accuracy, confidence, timestamp, speed, coordinateType and
		// transprob; altitude, bearing, provider, gps_speed and ret_time are left out. Coordinates
		// are passed 6 and the other doubles 3 in Const.formatDouble.
		return "{\"lon\":"+ Const.formatDouble(lonlat.lon,6)
				+",\"lat\":" + Const.formatDouble(lonlat.lat,6)
				+",\"accuracy\":" + this.accuracy
				+",\"confidence\":" + Const.formatDouble(this.confidence,3)
				+",\"timestamp\":" + this.timestamp
				+",\"speed\":" + this.speed
				+",\"coordinateType\":" + this.coordinateType
				+",\"transprob\":" + Const.formatDouble(this.transprob,3) + "}";
	}

	static LocCache fromDIDILocation(DIDILocation loc, double conf){
		// Accuracy and speed are cast to int, which truncates, so 12.9 becomes 12; getSource fills
		// DDLonLat while getProvider fills the provider field.
		LocCache m = new LocCache(loc.getLongitude(),loc.getLatitude(),(int)loc.getAccuracy(),conf,(int)loc.getSpeed(),loc.getTime(),loc.getSource(),loc.getCoordinateType());
		m.setAltitude(loc.getAltitude());
		m.setBearing(loc.getBearing());
		m.setProvider(loc.getProvider());

		return m;
	}

	static LocCache fromLocation(Location loc, double conf, String source, int coordinateType){
		// Same as fromDIDILocation, except that the caller's source and coordinateType replace
		// values read from the location.
		LocCache m = new LocCache(loc.getLongitude(),loc.getLatitude(),(int)loc.getAccuracy(),conf,(int)loc.getSpeed(),loc.getTime(),source,coordinateType);
		m.setAltitude(loc.getAltitude());
		m.setBearing(loc.getBearing());
		m.setProvider(loc.getProvider());

		return m;
	}

}
