/*
 * Static wrapper over android.util.Log that drops every message until setIsLoggingEnabled(true) is
 * called. The shorter overloads fill in the VERBOSE level and the shared tag. The tag and the
 * enabled flag are static, so they are shared by the whole process.
 */
package com.dranenix.synonymous.common;

import android.util.Log;

public class LogHelpers {

    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        ASSERT
    }

    private static String mTag = null;
    private static final String defaultTag = "SynonymousLogTag";
    /**
     * Off by default, so nothing is written unless a caller enables logging.
     */
    private static boolean mIsLoggingEnabled = false;

    public static void log(String message) {
        log(LogLevel.VERBOSE, message);
    }

    public static void log(LogLevel logLevel, String message) {
        log(logLevel, getTag(), message);
    }

    /**
     * Each level maps to the matching Log method, and ASSERT goes to Log.wtf. The check on the
     * flag comes first, so disabled logging skips the switch entirely.
     */
    public static void log(LogLevel logLevel, String tag, String message) {
        if (mIsLoggingEnabled) {
            switch (logLevel) {
                case VERBOSE:
                    Log.v(tag, message);
                    break;
                case DEBUG:
                    Log.d(tag, message);
                    break;
                case INFO:
                    Log.i(tag, message);
                    break;
                case WARN:
                    Log.w(tag, message);
                    break;
                case ERROR:
                    Log.e(tag, message);
                    break;
                case ASSERT:
                    Log.wtf(tag, message);
                    break;
            }
        }
    }

    public static void setTag(String tag) {
        mTag = tag;
    }

    private static String getTag() {
        // Passing null to setTag restores the default tag.
        return mTag == null ? defaultTag : mTag;
    }

    public static void setIsLoggingEnabled(boolean isLoggingEnabled) {
        mIsLoggingEnabled = isLoggingEnabled;
    }
}
