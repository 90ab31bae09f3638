package com.dp.arts.client.request;

import com.dp.arts.client.response.Record;

/**
 * Stand-in for the search engine client's keyword query: matches when the field's text contains
 * the keyword.
 */
public class KeywordQuery implements Query {

	private final String field;

	private final String keyword;

	public KeywordQuery(String field, String keyword) {
		this.field = field;
		this.keyword = keyword;
	}

	@Override
	public boolean matches(Record record) {
		String text = record.get(field);
		return text != null && text.contains(keyword);
	}
}
