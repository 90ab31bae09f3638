package com.dp.arts.client.request;

import com.dp.arts.client.response.Record;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the search engine client's term query: matches when one of the field's
 * space-separated values equals one of the given values.
 */
public class TermQuery implements Query {

	private final String field;

	private final List<String> values;

	public TermQuery(String field, String value) {
		this(field, Collections.singletonList(value));
	}

	public TermQuery(String field, List<String> values) {
		this.field = field;
		this.values = values;
	}

	@Override
	public boolean matches(Record record) {
		String text = record.get(field);
		if (text != null) {
			for (String value : text.split(" ")) {
				if (values.contains(value)) {
					return true;
				}
			}
		}
		return false;
	}
}
