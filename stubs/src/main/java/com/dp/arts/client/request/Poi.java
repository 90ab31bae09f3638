package com.dp.arts.client.request;

/**
 * Stand-in for the search engine client's point: longitude and latitude in degrees.
 */
public class Poi {

	private final double lng;

	private final double lat;

	public Poi(double lng, double lat) {
		this.lng = lng;
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}
}
