package com.dp.arts.client.request;

import com.dp.arts.client.response.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search engine client's disjunction: matches when one of its queries does, so an
 * empty one matches no record.
 */
public class OrQuery implements Query {

	private final List<Query> queryList = new ArrayList<Query>();

	public void addQuery(Query query) {
		queryList.add(query);
	}

	/**
	 * Every query is asked, so a null one fails the request whatever the record.
	 */
	@Override
	public boolean matches(Record record) {
		boolean any = false;
		for (Query query : queryList) {
			any |= query.matches(record);
		}
		return any;
	}
}
