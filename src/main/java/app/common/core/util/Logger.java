package app.common.core.util;

import android.util.Log;

/**
 * Log lines of the messaging screens, under one tag.
 */
public final class Logger {

  static final String TAG = "Messaging";

  private Logger() {
  }

  public static void info(String message) {
    Log.i(TAG, message);
  }

  public static void error(String message, Throwable error) {
    Log.e(TAG, message, error);
  }
}
