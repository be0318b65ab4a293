/*
 * Passes each Logger call straight to the matching android.util.Log method with the same tag,
 * message and throwable. It adds no formatting and no synchronization.
 */
package com.bratano.gallery.logging;

import android.util.Log;

public class LogcatLogger implements Logger {

  @Override
  public void verbose(String tag, String msg) {
	Log.v(tag, msg);
  }

  @Override
  public void debug(String tag, String msg) {
	Log.d(tag, msg);
  }

  @Override
  public void debugWithThrowable(String tag, String msg, Throwable t) {
	Log.d(tag, msg, t);
  }

  @Override
  public void info(String tag, String msg) {
	Log.i(tag, msg);
  }

  @Override
  public void warn(String tag, String msg) {
	Log.w(tag, msg);
  }

  @Override
  public void warnWithThrowable(String tag, String msg, Throwable t) {
    Log.w(tag, msg, t);
  }

  @Override
  public void error(String tag, String msg) {
	Log.e(tag, msg);
  }

  @Override
  public void errorWithThrowable(String tag, String msg, Throwable t) {
	Log.e(tag, msg, t);
  }
}
