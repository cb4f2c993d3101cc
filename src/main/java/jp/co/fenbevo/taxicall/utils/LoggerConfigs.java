package jp.co.fenbevo.taxicall.utils;

/**
 * Only information, warning and error reach the log. Verbose and debug calls, including stack
 * trace and JSON printing, do nothing.
 */
public class LoggerConfigs {

    // Configs for devs
    // Enable these to get verbose/debug logs while debugging.
    public static final boolean ENABLE_VERBOSE = false;
    public static final boolean ENABLE_DEBUG = false;
    // Configs for publisher.
    public static final boolean ENABLE_INFORMATION = true;
    public static final boolean ENABLE_WARNING = true;
    public static final boolean ENABLE_ERROR = true;
}
