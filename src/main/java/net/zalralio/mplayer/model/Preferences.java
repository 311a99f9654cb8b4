/*
 * Wraps two settings sources behind one process-wide object: the app's default SharedPreferences
 * for user-changeable values, and a properties file read from the assets for build-time
 * configuration. getInstance creates the object on its first call and runs init, which binds the
 * shared preferences and loads the asset file; every later call returns that same object. Both
 * sources live in static fields, so the static getStringProperty sees real values only after some
 * getInstance call has loaded the file, and returns its default before that. Setters write with
 * commit, and getters supply the default used when a key was never written.
 */
package net.zalralio.mplayer.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.zalralio.mplayer.utils.Constants;
import net.zalralio.mplayer.utils.LogHelper;

/**
 * Helpers to get the preferences here
 */
public class Preferences {

    private final static String TAG = Preferences.class.getSimpleName();
    private static SharedPreferences mPrefs;
    private static Preferences mPreferences;
    /**
     * Starts empty, and emptiness is the test for whether loading is still needed, so an asset
     * file with no entries or a failed read leaves every property getter returning its default.
     */
    private static Properties mProperties = new Properties();

    /**
     * The Context is used only on the first call; later calls ignore their argument and return the
     * existing instance.
     */
    public static Preferences getInstance(Context context) {
        if (mPreferences == null) {
            mPreferences = new Preferences();
            mPreferences.init(context);
        }
        return mPreferences;
    }

    private void init(Context app) {
        if (mPrefs == null) {
            // Bound only once, so listeners registered through this class stay attached to the
            // same SharedPreferences object.
            mPrefs = PreferenceManager.getDefaultSharedPreferences(app);
        }
        mProperties = getProperties(app);
    }

    private static Properties getProperties(Context app) {
        if (mProperties.isEmpty()) {
            AssetManager assets = app.getAssets();
            // try-with-resources closes the stream even when load fails; an IOException, such as a
            // missing asset, is only logged and leaves mProperties empty.
            try (InputStream inputStream = assets.open("zalralio.properties")) {
                mProperties.load(inputStream);
            } catch (IOException e) {
                LogHelper.e(TAG, "IOException: " + e.getMessage());
            }
        }
        return mProperties;
    }

    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        mPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Static and reads mProperties directly, so it needs no instance, but it returns defaultValue
     * for every key until getInstance has loaded the file.
     */
    public static String getStringProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }

    private boolean  getBooleanProperty(String key, boolean defaultValue) {
        String property = mProperties.getProperty(key);
        if(property != null && !property.isEmpty()){
            // Only the text true, ignoring case and surrounding spaces, gives true; any other
            // non-empty value, such as yes or 1, gives false rather than the default.
            return property.trim().toLowerCase().equals("true");
        }
        return defaultValue;
    }

    private int  getIntegerProperty(String key, int defaultValue) {
        String property = mProperties.getProperty(key);
        if(property != null && !property.isEmpty()){
             // Missing or empty values give the default, but a non-numeric value, or one with
             // spaces around it since nothing is trimmed, makes Integer.parseInt throw
             // NumberFormatException to the caller.
             return Integer.parseInt(property);
        }
        return defaultValue;
    }

    private void savePrefCreated() {
        // indicate the preferences have been created...
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(Constants._PREF_NEW_PREFER_CREATED_KEY, true);
        edit.commit();

    }

    public void markWelcomeDone() {
        // indicate we don't want to show the welcome message again...
        SharedPreferences.Editor edit = mPrefs.edit();
        // Writes false under the welcome key; mustShownWelcome reads the same key with default
        // true, so the welcome shows until this has run once.
        edit.putBoolean(Constants._PREF_WELCOME_CREATED_KEY, false);
        edit.commit();
    }

    public boolean isSouthernHemisphereEnabled() {

        return mPrefs.getBoolean("prefIsSouthernHemisphere", false);
    }

    public boolean mustShownWelcome() {
        return mPrefs.getBoolean(Constants._PREF_WELCOME_CREATED_KEY, true);
    }

    public void setSleepTime(long time) {
        // Saves the duration and turns the timer flag on in one commit, so getSleepTime and
        // isTimerEnabled change together.
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putLong("pref_sleeptime_time", time);
        editor.putBoolean("pref_sleeptime_enable", true);
        editor.commit();
    }

    public long getSleepTime() {
        // Gives 60000 until setSleepTime has stored a value; cancelSleepTime leaves the stored
        // time in place.
        return mPrefs.getLong("pref_sleeptime_time", 60000);
    }

    public void cancelSleepTime() {
        SharedPreferences.Editor editor = mPrefs.edit();
        // Only the flag is removed, so isTimerEnabled falls back to its default false while the
        // last stored time is kept.
        editor.remove("pref_sleeptime_enable");
        editor.commit();
    }

    public void savePrefShowChanges() {
        // indicate we don't want to show the latest changes message again...
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(Constants._PREF_SHOW_NEW_CHANGES_KEY, false);
        edit.commit();
    }

    public boolean mustShowLatestChanges() {
        // Stays true until savePrefShowChanges writes false under the same key.
        return mPrefs.getBoolean(Constants._PREF_SHOW_NEW_CHANGES_KEY, true);

    }

    public boolean isShowSplashEnabled() {
        return mPrefs.getBoolean("pref_general_isShowSplashEnabled", true);
    }

    public boolean isHotspotDetectionEnabled() {
        return mPrefs.getBoolean("pref_detect_hotspot_enabled", false);
    }

    public boolean isVibrateEnabled() {
        return mPrefs.getBoolean("pref_notifications_new_message_vibrate", true);
    }

    public boolean isBackgroundAudioEnabled() {
        return mPrefs.getBoolean("pref_general_isBackgroundAudioEnabled", false);
    }

    public boolean isSoundEnabled() {
        return mPrefs.getBoolean("pref_notifications_new_message_sound", true);
    }

    public String getNotificationSound() {
        return mPrefs.getString("pref_notifications_new_message_ringtone", "content://settings/system/notification_sound");
    }

    public boolean isRealModeEnabled() {
        return mPrefs.getBoolean("pref_general_IsRealEnabled", false);
    }

    public boolean isTimerEnabled() {
        return mPrefs.getBoolean("pref_sleeptime_enable", false);
    }

    public String getServerHost() {
        // With no user value, the default comes from the app.api.url property and then from
        // localhost, so the asset file decides the initial server; getServerPort does the same
        // with app.api.port and 80.
        return mPrefs.getString("pref_server_host", getApiHost());
    }

    public String getServerPort() {
        return mPrefs.getString("pref_server_port", getApiPort());
    }

    public String getSyncFrequency() {
        return mPrefs.getString("pref_sync_frequency", "180");

    }
    public int getBackgroundBetweenScanPeriod() {
        // The value is stored as text; new Integer parses it, so a non-numeric stored value throws
        // NumberFormatException, and the default is 5.
        String string = mPrefs.getString("pref_beacon_frequency", "5");
        return new Integer(string);
    }

    public long getSplashTime() {
        // The int property is widened to long for callers.
        return getIntegerProperty("app.splash.time",5000);
    }
    public long getDemoModeTime() {
        return getIntegerProperty("app.demomode.time",2000);
    }

    public String getApiHost() {
        return getStringProperty("app.api.url", "localhost");
    }
    public boolean isValidateVersionEnabled() {
        return getBooleanProperty("app.validateversion.enabled", true);
    }

    public String getApiPort() {
        return getStringProperty("app.api.port", "80");
    }

    public String getGoogleMapsURL(){

        return getStringProperty("app.google.maps.url", "http://maps.google.com/maps?saddr=");
    }

    public String getZalralioMarketUri() {

        return getStringProperty("app.market.vendor.uri", "https://play.google.com/store/search?q=zalralio");
    }

    public String getZalralioAppUri() {

        return getStringProperty("app.market.app.uri", "https://play.google.com/store/apps/details?id=net.zalralio.myvudu");
    }

    public int getResponseTimeout() {
        return getIntegerProperty("app.connection.response.timeout", 30);
    }

    public String getAdMobMediatorId() {
        return getStringProperty("ad.admob.mediator.id", "");
    }

    public String getAdMobIntersticialId() {
        return getStringProperty("ad.admob.intersticial.id", "");
    }

    public String getAdMobTestDeviceId() {
        return getStringProperty("ad.test.device.id", "");
    }

    // check when we must show the intersticial...
    public boolean mustShowIntersticial() {
        return false;
    }

    public boolean isAdMobTestEnabled() {
        return getBooleanProperty("ad.test.enabled", false);

    }

    public int getDefaultComparator() {
        // Read and written by setDefaultComparator under the same key, with default 0.
        return mPrefs.getInt("pref_comparator_default",0);
    }

    public void setDefaultComparator(int defaultComparator){

        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt("pref_comparator_default", defaultComparator);
        edit.commit();
    }

    public boolean isExternalAlertEnabled() {
        return mPrefs.getBoolean("pref_general_isExternalAlertEnabled", true);
    }

    public boolean isExternalAlertVibrationEnabled() {
        return mPrefs.getBoolean("pref_general_isExternalAlertVibrationEnabled", true);
    }
    public boolean isExternalAlertSoundEnabled() {
        return mPrefs.getBoolean("pref_general_isExternalAlertSoundEnabled", true);
    }

    public void setWarningDataMessage(boolean value) {
        SharedPreferences.Editor edit = mPrefs.edit();
        // Stores the value as given; mustShownWarningDataMessage reads it with default true.
        edit.putBoolean("pref_warning_data_message_shown_again", value);
        edit.commit();
    }

    public boolean mustShownWarningDataMessage() {
        return mPrefs.getBoolean("pref_warning_data_message_shown_again", true);
    }
}
