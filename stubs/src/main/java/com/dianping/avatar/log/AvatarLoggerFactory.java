package com.dianping.avatar.log;

import java.util.logging.Logger;

/**
 * Stand-in for the avatar logger factory: one java.util.logging logger a class.
 */
public class AvatarLoggerFactory {

	public static AvatarLogger getLogger(Class<?> clazz) {
		return new AvatarLogger(Logger.getLogger(clazz.getName()));
	}
}
