/*
 * Mutable value object for one GPS reading: position, altitude, bearing, speed, a time string, and
 * an info type that DBUtil stores with the row.
 */
package com.talsanor.gpstools;

public class Gps {
	private double latitude;
	private double longitude;
	private double high;
	private float direct;
	private float speed;
	private String gpsTime;
	private int infoType;

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getHigh() {
		return high;
	}
	public void setHigh(double high) {
		this.high = high;
	}
	public float getDirect() {
		return direct;
	}
	public void setDirect(float direct) {
		this.direct = direct;
	}
	public float getSpeed() {
		return speed;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public String getGpsTime() {
		return gpsTime;
	}
	public void setGpsTime(String gpsTime) {
		this.gpsTime = gpsTime;
	}
	public int getInfoType() {
		return infoType;
	}
	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	@Override
	public boolean equals(Object o) {
		// Equality compares only latitude and longitude, exactly. Altitude, bearing, speed, time
		// and type are ignored, so two readings at the same spot are equal.
		if(!(o instanceof Gps))
			return false;
		Gps other = (Gps)o;
		return latitude == other.latitude && longitude == other.longitude;
	}
}
