package com.dp.arts.client.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the search client's network helper: this machine's own address, which a request
 * carries as its client ip. Nothing is sent anywhere.
 */
public class NetworkUtil {

	public static final String LOCAL_IP = getLocalIp();

	public static String getLocalIp() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}
}
