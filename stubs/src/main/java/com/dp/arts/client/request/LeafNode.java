package com.dp.arts.client.request;

import com.dp.arts.client.function.DistanceFunction;

/**
 * Stand-in for the search engine client's output node: a computed value to return with each
 * record, here a distance, returned as "_distance_".
 */
public class LeafNode {

	private final DistanceFunction function;

	public LeafNode(DistanceFunction function) {
		this.function = function;
	}

	public DistanceFunction getFunction() {
		return function;
	}
}
