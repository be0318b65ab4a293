/*
 * Logging contract with one method per priority, plus throwable variants for debug, warn and
 * error. Log2 reaches it through the instance that LoggerProvider selects.
 */
package com.bratano.gallery.logging;

public interface Logger {

  public void verbose(String tag, String msg);

  public void debugWithThrowable(String tag, String msg, Throwable t);

  public void debug(String tag, String msg);

  public void warnWithThrowable(String tag, String msg, Throwable t);

  public void info(String tag, String msg);

  public void errorWithThrowable(String tag, String msg, Throwable t);

  public void warn(String tag, String msg);

  public void error(String tag, String msg);
}
