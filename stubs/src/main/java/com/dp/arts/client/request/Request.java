package com.dp.arts.client.request;

import com.dp.arts.client.response.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the search engine client's request: which records match, which are left out, how
 * they sort, which page and which fields come back.
 */
public class Request {

	public enum Platform {
		MAPI
	}

	public enum SortOrder {
		ASC, DESC
	}

	private final AndQuery query = new AndQuery();

	private final OrQuery notQuery = new OrQuery();

	private final List<SortItem> sortItemList = new ArrayList<SortItem>();

	private final List<String> outputFieldList = new ArrayList<String>();

	private final List<LeafNode> outputNodeList = new ArrayList<LeafNode>();

	private final Map<String, String> info = new HashMap<String, String>();

	private int offset;

	/**
	 * Below 0 when no limit is set: every match comes back.
	 */
	private int limit = -1;

	/**
	 * The platform and the application only tell the server who asks.
	 */
	public Request(Platform platform, String application) {
	}

	public void setLimit(int offset, int limit) {
		this.offset = offset;
		this.limit = limit;
	}

	/**
	 * The client ip only tells the server who asks.
	 */
	public void setClientIp(String clientIp) {
	}

	/**
	 * Copies the fields, so that the caller's list is neither kept nor changed.
	 */
	public void setOutputFieldList(List<String> outputFieldList) {
		this.outputFieldList.clear();
		this.outputFieldList.addAll(outputFieldList);
	}

	public void addOutputField(String field) {
		outputFieldList.add(field);
	}

	public void addOutputField(LeafNode leafNode) {
		outputNodeList.add(leafNode);
	}

	public void addQuery(Query query) {
		this.query.addQuery(query);
	}

	public void addNotQuery(Query query) {
		notQuery.addQuery(query);
	}

	public void addSortItem(SortItem sortItem) {
		sortItemList.add(sortItem);
	}

	public void addInfo(String key, String value) {
		info.put(key, value);
	}

	/**
	 * True when every added query matches and no not-query does.
	 */
	public boolean matches(Record record) {
		return query.matches(record) & !notQuery.matches(record);
	}

	public List<SortItem> getSortItemList() {
		return sortItemList;
	}

	public List<String> getOutputFieldList() {
		return outputFieldList;
	}

	public List<LeafNode> getOutputNodeList() {
		return outputNodeList;
	}

	public Map<String, String> getInfo() {
		return info;
	}

	public int getOffset() {
		return offset;
	}

	public int getLimit() {
		return limit;
	}
}
