/*
 * Logger forwards messages to android.util.Log with the caller's tag prefixed by "TaxiCall@". Each
 * level method checks a flag copied from LoggerConfigs. The two-argument forms, and the info, warn
 * and error forms that take a Throwable, log a null message as the text "null". The verbose and
 * debug forms that take a Throwable drop a null message instead. printStackTrace and the two JSON
 * printers run only when debug is enabled and log at debug level.
 */
package jp.co.fenbevo.taxicall.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * A Log wrapper class whose log levels can be disabled.
 */
public class Logger {

    /**
     * Joined to the caller's tag, so tag "Map" is logged as "TaxiCall@Map".
     */
    private static final String TAG_PREFIX = "TaxiCall@";
    // Configs for devs
    // Enable these to get verbose/debug logs while debugging.
    private static final boolean ENABLE_VERBOSE = LoggerConfigs.ENABLE_VERBOSE;
    /**
     * These copy compile-time constants, so Java inlines them here; after changing LoggerConfigs,
     * Logger must be recompiled too.
     */
    private static final boolean ENABLE_DEBUG = LoggerConfigs.ENABLE_DEBUG;
    // Configs for publisher.
    private static final boolean ENABLE_INFORMATION = LoggerConfigs.ENABLE_INFORMATION;
    private static final boolean ENABLE_WARNING = LoggerConfigs.ENABLE_WARNING;
    private static final boolean ENABLE_ERROR = LoggerConfigs.ENABLE_ERROR;
    // Configs for messages
    private static final String EMPTY_MESSAGE = "null";

    public static void v(String tag, String message) {
        if (ENABLE_VERBOSE) {
            // Substitutes "null" so a missing message still produces a visible line.
            message = !(message == null) ? message : EMPTY_MESSAGE;
            Log.v(TAG_PREFIX+tag, message);
        }
    }

    public static void v(String tag, String message, Throwable tr) {
        // Unlike the two-argument overload, a null message skips logging entirely, even when a
        // throwable is given.
        if (ENABLE_VERBOSE && (message != null)) {
            Log.v(TAG_PREFIX+tag, message, tr);
        }
    }

    public static void d(String tag, String message) {
        if (ENABLE_DEBUG) {
            message = !(message == null) ? message : EMPTY_MESSAGE;
            Log.d(TAG_PREFIX+tag, message);
        }
    }

    /**
     * As with verbose, a null message suppresses the throwable as well.
     */
    public static void d(String tag, String message, Throwable tr) {
        if (ENABLE_DEBUG && (message != null)) {
            Log.d(TAG_PREFIX+tag, message, tr);
        }
    }

    public static void i(String tag, String message) {
        if (ENABLE_INFORMATION) {
            message = !(message == null) ? message : EMPTY_MESSAGE;
            Log.i(TAG_PREFIX+tag, message);
        }
    }

    public static void i(String tag, String message, Throwable tr) {
        if (ENABLE_INFORMATION) {
            message = !(message == null) ? message : EMPTY_MESSAGE;
            Log.i(TAG_PREFIX + tag, message, tr);
        }
    }

    public static void w(String tag, String message) {
        if (ENABLE_WARNING) {
            message = !(message == null) ? message : EMPTY_MESSAGE;
            Log.w(TAG_PREFIX+tag, message);
        }
    }

    public static void w(String tag, String message, Throwable tr) {
        if (ENABLE_WARNING) {
            message = !(message == null) ? message : EMPTY_MESSAGE;
            Log.w(TAG_PREFIX + tag, message, tr);
        }
    }

    public static void e(String tag, String message) {
        if (ENABLE_ERROR) {
            message = !(message == null) ? message : EMPTY_MESSAGE;
            Log.e(TAG_PREFIX+tag, message);
        }
    }

    public static void e(String tag, String message, Throwable tr) {
        if (ENABLE_ERROR) {
            message = !(message == null) ? message : EMPTY_MESSAGE;
            Log.e(TAG_PREFIX+tag, message, tr);
        }
    }

    public static void printStackTrace(String tag) {
        if (ENABLE_DEBUG) {
            // The exception is never thrown; it only captures the current call stack, so the
            // logged trace shows the path that reached this method.
            Exception ex = new Exception();
            Log.d(TAG_PREFIX+tag, "StackTrace: ",ex);
        }
    }

    public static void printJson(String tag, JSONObject jobject) {
        if (ENABLE_DEBUG) {
            if (jobject == null) {
                return;
            }
            try {
                // Indents each nesting level by four spaces.
                String j = jobject.toString(4);
                Log.d(TAG_PREFIX + tag, j);
            } catch (Exception ex) {
                // Passes the bare tag because Logger.d adds the prefix itself.
                Logger.d(tag, "Exception when showing json log: "+ ex.getMessage(), ex);
            }
        }
    }
    public static void printJsonString(String tag, String jsonString) {
        if (ENABLE_DEBUG) {
            if (jsonString == null) {
                return;
            }
            // Wrap the string in a JSON object so it is pretty-printed.
            try {
                // For example "[1,2]" becomes {"log":[1,2]}, so arrays and scalars parse too; text
                // that is not valid JSON makes the constructor throw and the catch below logs
                // that.
                jsonString = "{\"log\":"+jsonString+"}";
                JSONObject jobject = new JSONObject(jsonString);
                String j = jobject.toString(4);
                Log.d(TAG_PREFIX + tag, j);
            } catch (Exception ex) {
                Logger.d(tag, "Exception when showing json string log: "+ ex.getMessage(), ex);
            }
        }
    }
}
