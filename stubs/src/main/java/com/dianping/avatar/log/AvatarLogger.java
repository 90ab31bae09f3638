package com.dianping.avatar.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the avatar logger: hands each message on to java.util.logging.
 */
public class AvatarLogger {

	private final Logger logger;

	AvatarLogger(Logger logger) {
		this.logger = logger;
	}

	public void warn(String message) {
		logger.warning(message);
	}

	public void error(String message, Throwable throwable) {
		logger.log(Level.SEVERE, message, throwable);
	}
}
