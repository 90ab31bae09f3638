package com.dp.arts.client.request;

import com.dp.arts.client.function.DistanceFunction;
import com.dp.arts.client.response.Record;

import java.util.Comparator;

/**
 * Stand-in for the search engine client's sort item: orders records by a field's value, as numbers
 * when both values are numeric and else as text, or by distance from a poi. A record without the
 * value sorts last in either order.
 */
public class SortItem implements Comparator<Record> {

	private final String field;

	private final DistanceFunction function;

	private final Request.SortOrder order;

	public SortItem(String field, Request.SortOrder order) {
		this(field, null, order);
	}

	public SortItem(DistanceFunction function, Request.SortOrder order) {
		this(null, function, order);
	}

	private SortItem(String field, DistanceFunction function, Request.SortOrder order) {
		this.field = field;
		this.function = function;
		this.order = order;
	}

	@Override
	public int compare(Record a, Record b) {
		String valueA = valueOf(a);
		String valueB = valueOf(b);
		if (valueA == null || valueB == null) {
			return valueA == null ? (valueB == null ? 0 : 1) : -1;
		}
		int result;
		try {
			result = Double.compare(Double.parseDouble(valueA), Double.parseDouble(valueB));
		} catch (NumberFormatException e) {
			result = valueA.compareTo(valueB);
		}
		return order == Request.SortOrder.DESC ? -result : result;
	}

	private String valueOf(Record record) {
		if (function == null) {
			return record.get(field);
		}
		Double metres = function.apply(record);
		return metres == null ? null : metres.toString();
	}
}
