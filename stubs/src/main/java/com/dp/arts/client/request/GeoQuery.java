package com.dp.arts.client.request;

import com.dp.arts.client.function.DistanceFunction;
import com.dp.arts.client.response.Record;

/**
 * Stand-in for the search engine client's geo query: matches when the record's point lies within
 * radius metres of the poi.
 */
public class GeoQuery implements Query {

	private final DistanceFunction distance;

	private final int radius;

	public GeoQuery(String field, Poi poi, int radius) {
		this.distance = new DistanceFunction(field, poi);
		this.radius = radius;
	}

	@Override
	public boolean matches(Record record) {
		Double metres = distance.apply(record);
		return metres != null && metres <= radius;
	}
}
