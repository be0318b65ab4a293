/*
 * Chooses the Logger once, in the constructor: CrashlyticsLogger when
 * GalleryApplication.isNextbitDevice() returns true, LogcatLogger otherwise. getLogger returns
 * that same instance on every call.
 */
package com.bratano.gallery.logging;

import com.bratano.gallery.GalleryApplication;

public class LoggerProvider {

  private final Logger logger;

  public LoggerProvider() {
	if (GalleryApplication.isNextbitDevice()) {
	  logger = new CrashlyticsLogger();
	}
	else {
	  logger = new LogcatLogger();
	}
  }

  public Logger getLogger() {
	return logger;
  }

}
