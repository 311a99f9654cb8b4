/*
 * Defines app-wide constants: display symbols, a cache size limit, preference key names, a storage
 * folder path and a language-tagged alert key, plus a helper that turns the application's response
 * timeout from seconds into milliseconds.
 */
package net.zalralio.mplayer.utils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.zalralio.mplayer.MusicPlayerApplication;

public class Constants {

    public final static String DEGREE = "\u00B0";
    public final static String COPYRIGHT = "\u00A9";

    public static final int _MAX_CACHE_SIZE = 1000;
    public static String _PREF_NEW_PREFER_CREATED_KEY = "_prefCreated_1.0.0";
    public static String _PREF_SHOW_NEW_CHANGES_KEY = "_prefChanges_1.0.3";
    public static String _PREF_ACCEPT_RULES_KEY = "_prefRules_1.0.0";
    public static String _PREF_WELCOME_CREATED_KEY = "_welcome_1.0.0";

    public static final String SD_FOLDER_NAME = "/onradio/";
    /**
     * Built once when the class loads, so the suffix is the default locale's language code at that
     * moment, for example "ALERT_MPLAYER_en".
     */
    public static final String ALERT_MPLAYER = "ALERT_MPLAYER_" + Locale.getDefault().getLanguage();

    public static int getResponseTimeout() {
        // The application value is taken as seconds, converted to milliseconds and narrowed to
        // int, so 30 gives 30000.
        return (int)TimeUnit.SECONDS.toMillis(MusicPlayerApplication.getResponseTimeout());
    }
}
