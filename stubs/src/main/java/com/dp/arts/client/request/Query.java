package com.dp.arts.client.request;

import com.dp.arts.client.response.Record;

/**
 * Stand-in for the search engine client's query: a test on one record.
 */
public interface Query {

	boolean matches(Record record);
}
