package com.dp.arts.client.response;

import java.util.List;

/**
 * Stand-in for the search engine's response: a status, the count of every match, and one page of
 * records.
 */
public class Response {

	private final String status;

	private final int totalHits;

	private final List<Record> recordList;

	public Response(String status, int totalHits, List<Record> recordList) {
		this.status = status;
		this.totalHits = totalHits;
		this.recordList = recordList;
	}

	public String getStatus() {
		return status;
	}

	public int getTotalHits() {
		return totalHits;
	}

	public List<Record> getRecordList() {
		return recordList;
	}
}
