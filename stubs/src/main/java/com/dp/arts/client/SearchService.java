package com.dp.arts.client;

import com.dp.arts.client.request.LeafNode;
import com.dp.arts.client.request.Request;
import com.dp.arts.client.request.SortItem;
import com.dp.arts.client.response.Record;
import com.dp.arts.client.response.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the search engine client. Its server can't be had here, so each request is
 * evaluated over an index read from a file: UTF-8, one record a line, field=value pairs separated
 * by tabs, a multi-valued field holding its values separated by one space, a point field holding
 * "lng,lat" in degrees.
 */
public class SearchService {

	private static final String OK = "ok";

	private final URL index;

	public SearchService(URL index) {
		this.index = index;
	}

	/**
	 * Never throws: a request that can't be evaluated, or an index that can't be read, answers
	 * another status than "ok", no records and a total of 0. The index is read anew for each search.
	 */
	public Response search(Request request) {
		try {
			String elevateIds = request.getInfo().get("elevateids");
			List<String> elevatedCityIds = elevateIds == null ? Collections.<String>emptyList() : Arrays.asList(elevateIds.split(","));
			List<Record> matches = new ArrayList<Record>();
			for (Record record : read()) {
				record.put("apolloelevation", elevatedCityIds.contains(record.get("cityid")) ? "1" : "0");
				if (request.matches(record)) {
					matches.add(record);
				}
			}
			// a stable sort, so index order stands among equal records
			Comparator<Record> order = (a, b) -> 0;
			for (SortItem sortItem : request.getSortItemList()) {
				order = order.thenComparing(sortItem);
			}
			matches.sort(order);

			int from = Math.min(request.getOffset(), matches.size());
			int to = request.getLimit() < 0 ? matches.size() : Math.min(matches.size(), from + request.getLimit());
			List<Record> page = new ArrayList<Record>();
			for (Record record : matches.subList(from, to)) {
				page.add(output(request, record));
			}
			return new Response(OK, matches.size(), page);
		} catch (Exception e) {
			return new Response("error: " + e, 0, Collections.<Record>emptyList());
		}
	}

	/**
	 * Only the requested fields that the record has, plus "_distance_" for a distance output.
	 */
	private static Record output(Request request, Record record) {
		Record output = new Record();
		for (String field : request.getOutputFieldList()) {
			if (record.containsKey(field)) {
				output.put(field, record.get(field));
			}
		}
		for (LeafNode leafNode : request.getOutputNodeList()) {
			Double metres = leafNode.getFunction().apply(record);
			if (metres != null) {
				output.put("_distance_", metres.toString());
			}
		}
		return output;
	}

	private List<Record> read() throws IOException {
		List<Record> records = new ArrayList<Record>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(index.openStream(), StandardCharsets.UTF_8))) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.trim().isEmpty()) {
					continue;
				}
				Record record = new Record();
				for (String pair : line.split("\t")) {
					int equals = pair.indexOf('=');
					record.put(pair.substring(0, equals), pair.substring(equals + 1));
				}
				records.add(record);
			}
		}
		return records;
	}
}
