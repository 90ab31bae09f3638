package com.dianping.customerinfo.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the remote customer info service: each login id's territories come from a
 * properties file, "loginId=territoryId territoryId".
 */
public class CustomerInfoService {

	private final Properties territoryIds = new Properties();

	public CustomerInfoService(URL territories) throws IOException {
		try (InputStream in = territories.openStream()) {
			territoryIds.load(in);
		}
	}

	/**
	 * An unknown login id has no territories.
	 */
	public List<Integer> getMyTerritoryIds(Integer loginId) {
		List<Integer> ids = new ArrayList<Integer>();
		for (String id : territoryIds.getProperty(String.valueOf(loginId), "").split(" ")) {
			if (!id.isEmpty()) {
				ids.add(Integer.valueOf(id));
			}
		}
		return ids;
	}
}
