/*
 * Formats each log call into one string, made of a priority letter, the tag, the message and an
 * optional stack trace, and passes it to Crashlytics.log. The public methods are synchronized, so
 * concurrent callers on one instance each build and push a whole message in turn.
 */
package com.bratano.gallery.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crashlytics implementation of Logger. Messages are built from the priority label, the tag,
 * the message and the stack trace of an optional throwable.
 */
public class CrashlyticsLogger implements Logger {

  @Override
  public synchronized void verbose(String tag, String msg) {
	pushMessage(buildMessage(Log.VERBOSE, tag, msg, null));
  }

  @Override
  public synchronized void debug(String tag, String msg) {
	pushMessage(buildMessage(Log.DEBUG, tag, msg, null));
  }

  @Override
  public synchronized void debugWithThrowable(String tag, String msg, Throwable t) {
	pushMessage(buildMessage(Log.DEBUG, tag, msg, t));
  }

  @Override
  public synchronized void info(String tag, String msg) {
	pushMessage(buildMessage(Log.INFO, tag, msg, null));
  }

  @Override
  public synchronized void warn(String tag, String msg) {
	pushMessage(buildMessage(Log.WARN, tag, msg, null));
  }

  @Override
  public synchronized void warnWithThrowable(String tag, String msg, Throwable t) {
	pushMessage(buildMessage(Log.WARN, tag, msg, t));
  }

  @Override
  public synchronized void error(String tag, String msg) {
	pushMessage(buildMessage(Log.ERROR, tag, msg, null));
  }

  @Override
  public synchronized void errorWithThrowable(String tag, String msg, Throwable t) {
	pushMessage(buildMessage(Log.ERROR, tag, msg, t));
  }

  private void pushMessage(String msg) {
	com.crashlytics.android.Crashlytics.log(msg);
  }

  /**
   * Example: buildMessage(Log.WARN, "Tag", "hi", null) yields "W Tag hi ". With a null message it
   * yields "W Tag ". A throwable adds a newline followed by its printed stack trace.
   */
  protected String buildMessage(int priority, String tag, String msg, Throwable t) {
	StringBuilder builder = new StringBuilder();

	appendPriority(priority, builder);
	appendTag(tag, builder);
	appendMessage(msg, builder);
	appendStackTrace(t, builder);

	return builder.toString();
  }

  private void appendStackTrace(Throwable t, StringBuilder builder) {
	if (t != null) {
	  builder.append("\n").append(stackTraceToString(t));
	}
  }

  /**
   * printStackTrace also prints any chained causes, so the whole cause chain ends up in the
   * message.
   */
  private String stackTraceToString(Throwable t) {
	StringWriter errors = new StringWriter();
	t.printStackTrace(new PrintWriter(errors));
	return errors.toString();
  }

  private void appendMessage(String msg, StringBuilder builder) {
	if (msg != null) {
	  builder.append(msg).append(" ");
	}
  }

  /**
   * Unlike the message, a null tag is not skipped; StringBuilder appends it as the text "null".
   */
  private void appendTag(String tag, StringBuilder builder) {
	builder.append(tag).append(" ");
  }

  private void appendPriority(int priority, StringBuilder builder) {
	builder.append(priorityLabel(priority)).append(" ");
  }

  /**
   * Any priority outside the six Log constants falls back to "V".
   */
  private String priorityLabel(int priority) {
	String label;

	switch (priority) {
	  case Log.ASSERT: label = "A"; break;
	  case Log.ERROR: label = "E"; break;
	  case Log.WARN: label = "W"; break;
	  case Log.INFO: label = "I"; break;
	  case Log.DEBUG: label = "D"; break;
	  case Log.VERBOSE: label = "V"; break;
	  default: label = "V";
	}

	return label;
  }
}
