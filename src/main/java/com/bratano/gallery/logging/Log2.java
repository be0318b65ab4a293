package com.bratano.gallery.logging;

/**
 * Logger replacement that will automatically prepend the caller's class and method to tags.
 */
public class Log2 {

  /**
   * Chosen once at class load by GalleryApplication.isNextbitDevice(): the Crashlytics logger on
   * Nextbit devices, logcat elsewhere.
   */
  private static final Logger logger = new LoggerProvider().getLogger();

  public static void verbose(String tag, String msg) {
    logger.verbose(formatTag(tag), msg);
  }

  public static void debug(String tag, String msg) {
    logger.debug(formatTag(tag), msg);
  }

  public static void debugWithThrowable(String tag, String msg, Throwable t) {
    logger.debugWithThrowable(formatTag(tag), msg, t);
  }

  public static void info(String tag, String msg) {
    logger.info(formatTag(tag), msg);
  }

  public static void warn(String tag, String msg) {
    logger.warn(formatTag(tag), msg);
  }

  public static void warnWithThrowable(String tag, String msg, Throwable t) {
    logger.warnWithThrowable(formatTag(tag), msg, t);
  }

  public static void error(String tag, String msg) {
    logger.error(formatTag(tag), msg);
  }

  public static void errorWithThrowable(String tag, String msg, Throwable t) {
    logger.errorWithThrowable(formatTag(tag), msg, t);
  }

  private static String formatTag(String tag) {
    // Index 2 skips formatTag and the public Log2 method, giving the caller's frame. This
    // holds only when those methods call formatTag directly, so adding a wrapper layer shifts
    // it.
    StackTraceElement e = new Throwable().getStackTrace()[2];
    String[] classNameParts = e.getClassName().split("\\.");
    // Example: caller a.b.Foo in bar() with tag "T" gives "Foo.bar T".
    return classNameParts[classNameParts.length-1] + "." + e.getMethodName() + " " + tag;
  }
}
