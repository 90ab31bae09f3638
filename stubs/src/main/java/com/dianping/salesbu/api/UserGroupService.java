package com.dianping.salesbu.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Stand-in for the remote sales BU service: each login id's BU comes from a properties file,
 * "loginId=bu", BU 1 to 5.
 */
public class UserGroupService {

	private final Properties bus = new Properties();

	public UserGroupService(URL bus) throws IOException {
		try (InputStream in = bus.openStream()) {
			this.bus.load(in);
		}
	}

	/**
	 * An unknown login id throws.
	 */
	public int getBUbyLoginId(Integer loginId) {
		String bu = bus.getProperty(String.valueOf(loginId));
		if (bu == null) {
			throw new IllegalArgumentException("no BU for login id " + loginId);
		}
		return Integer.parseInt(bu.trim());
	}
}
