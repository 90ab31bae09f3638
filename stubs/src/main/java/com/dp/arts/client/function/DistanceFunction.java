package com.dp.arts.client.function;

import com.dp.arts.client.request.Poi;
import com.dp.arts.client.response.Record;

/**
 * Stand-in for the search engine's distance function: great-circle metres from a record's point
 * field to a poi.
 */
public class DistanceFunction {

	private static final double EARTH_RADIUS_METRES = 6371000;

	private final String field;

	private final Poi poi;

	public DistanceFunction(String field, Poi poi) {
		this.field = field;
		this.poi = poi;
	}

	/**
	 * The distance from the record's point ("lng,lat" in degrees), or null when it has none.
	 */
	public Double apply(Record record) {
		String point = record.get(field);
		if (point == null) {
			return null;
		}
		String[] lngLat = point.split(",");
		double lat1 = Math.toRadians(poi.getLat());
		double lat2 = Math.toRadians(Double.parseDouble(lngLat[1]));
		double halfLat = (lat2 - lat1) / 2;
		double halfLng = Math.toRadians(Double.parseDouble(lngLat[0]) - poi.getLng()) / 2;
		double h = Math.sin(halfLat) * Math.sin(halfLat) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(halfLng) * Math.sin(halfLng);
		return 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
	}
}
