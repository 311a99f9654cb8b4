package net.zalralio.mplayer.utils;

import android.util.Log;

/**
 * Log helpers: a tag per class, and messages built from any number of parts.
 */
public class LogHelper {

    private static final String LOG_PREFIX = "mplayer_";

    /**
     * Log tags longer than 23 characters are refused by older Android versions.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        // For example, "mplayer_" + "MusicPlayerActivity" is 27 characters and is cut to its first
        // 23.
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void d(String tag, Object... messages) {
        log(tag, Log.DEBUG, null, messages);
    }

    public static void e(String tag, Object... messages) {
        log(tag, Log.ERROR, null, messages);
    }

    public static void e(String tag, Throwable t, Object... messages) {
        log(tag, Log.ERROR, t, messages);
    }

    private static void log(String tag, int level, Throwable t, Object... messages) {
        StringBuilder sb = new StringBuilder();
        for (Object message : messages) {
            // Parts are joined with no separator, and a null part prints as "null".
            sb.append(message);
        }
        if (t != null) {
            sb.append('\n').append(Log.getStackTraceString(t));
        }
        Log.println(level, tag, sb.toString());
    }
}
