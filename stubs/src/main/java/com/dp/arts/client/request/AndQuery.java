package com.dp.arts.client.request;

import com.dp.arts.client.response.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the search engine client's conjunction: matches when all its queries do, so an
 * empty one matches every record.
 */
public class AndQuery implements Query {

	private final List<Query> queryList = new ArrayList<Query>();

	public void addQuery(Query query) {
		queryList.add(query);
	}

	public List<Query> getQueryList() {
		return queryList;
	}

	/**
	 * Every query is asked, so a null one fails the request whatever the record.
	 */
	@Override
	public boolean matches(Record record) {
		boolean all = true;
		for (Query query : queryList) {
			all &= query.matches(record);
		}
		return all;
	}
}
