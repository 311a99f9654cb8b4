/*
 * Bootstraps the app process: on creation it sets up the shared image loader, stores the
 * application context and instance, loads the Preferences singleton, starts an analytics tracker
 * and makes the messaging topic subscription match the alert setting. Nearly every static accessor
 * below reads or writes settings through that one Preferences object, so those accessors only work
 * after onCreate has run. A preference listener runs the topic subscription again whenever the
 * alert setting changes.
 */
package net.zalralio.mplayer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import net.zalralio.mplayer.model.Preferences;
import net.zalralio.mplayer.utils.Constants;
import net.zalralio.mplayer.utils.art.CoverArtWebAPI;

public class MusicPlayerApplication extends Application implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Application context, assigned in onCreate; it stays null until then.
	 */
	public static Context context;

	private static CoverArtWebAPI api;

	/**
	 * This application instance, assigned in onCreate before initialize needs it.
	 */
	private static MusicPlayerApplication mApplication;

	private static Tracker tracker;

	/**
	 * Backing store for the static preference accessors; it is null until initialize runs, and any
	 * accessor called earlier throws NullPointerException.
	 */
	private static Preferences mPreferences;

	private static String clientID = "YOUR_CLIENT_ID";

	private static String clientTag = "YOUR_CLIENT_TAG";

	/**
	 * 8 * 1024 * 1024 = 8,388,608 bytes, the limit for the in-memory bitmap cache.
	 */
	public static final int MAX_CACHE_SIZE = 8 * 1024 * 1024; // 8Mb

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);

		// Installed in attachBaseContext so the secondary dex files load before onCreate or any
		// other class in them runs.
		MultiDex.install(this);

	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Configured first so the ImageLoader singleton is initialized before any screen asks it
		// to display an image.
		setUpImageLoader();
		context = this.getApplicationContext();
		mApplication = this;
		// Must run before the next two lines, because both go through mPreferences, which
		// initialize assigns.
		mApplication.initialize();
		registerOnSharedPreferenceChangeListener(this);
		// Applies the current alert setting once at startup; the listener covers later changes.
		configureAlerts();

	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		// Uses contains, so any key holding this text triggers the update, not only an exact
		// match.
		if (key.contains("pref_general_isExternalAlertEnabled")) {
			configureAlerts();
		}
	}

	/**
	 * Subscribes to the alert topic when external alerts are on and unsubscribes when they are
	 * off, so the subscription follows the stored setting each time this runs.
	 */
	public static void configureAlerts() {
		if (isExternalAlertEnabled() == true) {
			FirebaseMessaging.getInstance().subscribeToTopic(
					Constants.ALERT_MPLAYER);
		} else {
			FirebaseMessaging.getInstance().unsubscribeFromTopic(
					Constants.ALERT_MPLAYER);
		}
	}

	private void setUpImageLoader() {

		// Images are cached in memory and on disk, downsampled by powers of two, and decoded at
		// four bytes per pixel; a missing or failed URI shows the background drawable.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.showImageForEmptyUri(R.drawable.background)
				.showImageOnFail(R.drawable.background)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisk(true)
				.build();

		// A 96 by 96 bitmap at four bytes per pixel takes 36,864 bytes, so the 8,388,608-byte
		// cache fits about 227 of them before LRU eviction; five threads load images.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.memoryCache(new LRULimitedMemoryCache(MAX_CACHE_SIZE))
				.threadPoolSize(5).memoryCacheExtraOptions(96, 96).build();
		ImageLoader.getInstance().init(configuration);
	}

	private void initialize() {
		// Needs mApplication set, which onCreate does on the line before calling this method.
		mPreferences = Preferences.getInstance(mApplication);
		mPreferences.registerOnSharedPreferenceChangeListener(this);
		initializeTracker();
	}

	private void initializeTracker() {
		// The tracker is built from the analytics_tracker XML resource and stored statically for
		// getTracker.
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		MusicPlayerApplication.setTracker(analytics
				.newTracker(R.xml.analytics_tracker));
	}

	/**
	 * This and the following static methods pass straight through to the Preferences instance.
	 */
	public static String getZalralioAppUri() {
		return mPreferences.getZalralioAppUri();
	}

	public static String getZalralioMarketUri() {
		return mPreferences.getZalralioMarketUri();
	}

	public static void registerOnSharedPreferenceChangeListener(
			OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
		mPreferences
				.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
	}

	public static void unregisterOnSharedPreferenceChangeListener(
			OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
		mPreferences
				.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
	}

	/**
	 * Returns null if called before initializeTracker has run.
	 */
	public static Tracker getTracker() {
		return tracker;
	}

	private static void setTracker(Tracker tracker) {
		MusicPlayerApplication.tracker = tracker;
	}

	public static void savePrefShowChanges() {
		mPreferences.savePrefShowChanges();
	}

	public static boolean isShowSplashEnabled() {
		return mPreferences.isShowSplashEnabled();
	}

	public static boolean isBackgroundAudioEnabled() {
		return mPreferences.isBackgroundAudioEnabled();
	}

	public static long getSplashTime() {
		return mPreferences.getSplashTime();
	}

	private boolean isTablet() {
		return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Detects if the app is running on an Android Emulator.
	 *
	 * @return true if running on Emulator.
	 */
	public static boolean isAndroidEmulator() {
		// Build.PRODUCT may be null, in which case the result stays false.
		String product = Build.PRODUCT;
		boolean isEmulator = false;
		if (product != null) {
			// For example "sdk" matches exactly, "google_sdk" matches "_sdk" and "sdk_x86" matches
			// "sdk_", so all three give true.
			isEmulator = product.equals("sdk") || product.contains("_sdk")
					|| product.contains("sdk_");
		}
		return isEmulator;
	}

	/**
	 * Returns null before onCreate has run.
	 */
	public static MusicPlayerApplication getInstance() {
		return mApplication;
	}

	public static String getServerHost() {
		return mPreferences.getServerHost();
	}

	public static String getServerPort() {
		return mPreferences.getServerPort();
	}

	public static boolean isRealModeEnabled() {
		return mPreferences.isRealModeEnabled();
	}

	public static int getResponseTimeout() {
		return mPreferences.getResponseTimeout();
	}

	public static void setSleepTime(long sleepTime) {
		mPreferences.setSleepTime(sleepTime);
	}

	public static boolean isTimerEnabled() {
		return mPreferences.isTimerEnabled();
	}

	public static long getSleepTime() {
		return mPreferences.getSleepTime();
	}

	public static void cancelSleepTime() {
		mPreferences.cancelSleepTime();
	}

	/**
	 * Hands the comparator index to Preferences; getDefaultComparator reads the stored value back.
	 */
	public static void setDefaultComparator(int lastComparatorUsed) {
		mPreferences.setDefaultComparator(lastComparatorUsed);
	}

	public static int getDefaultComparator() {
		return mPreferences.getDefaultComparator();
	}

	public static String getAdMobMediatorId() {
		return mPreferences.getAdMobMediatorId();
	}

	public static String getAdMobIntersticialId() {
		return mPreferences.getAdMobIntersticialId();
	}

	public static String getAdMobTestDeviceId() {
		return mPreferences.getAdMobTestDeviceId();
	}

	public static boolean isAdMobTestEnabled() {
		return mPreferences.isAdMobTestEnabled();
	}

	public static boolean mustShowIntersticial() {
		return mPreferences.mustShowIntersticial();
	}

	/**
	 * configureAlerts calls this to decide whether to subscribe or unsubscribe.
	 */
	public static boolean isExternalAlertEnabled() {
		return mPreferences.isExternalAlertEnabled();
	}

	public static boolean isExternalAlertSoundEnabled() {
		return mPreferences.isExternalAlertSoundEnabled();
	}

	public static boolean isExternalAlertVibrationEnabled() {
		return mPreferences.isExternalAlertVibrationEnabled();
	}

	public static boolean mustShownWelcome() {
		return mPreferences.mustShownWelcome();
	}

	public static void markWelcomeDone() {
		mPreferences.markWelcomeDone();
	}

	public static boolean mustShowLatestChangesDialog() {
		return mPreferences.mustShowLatestChanges();
	}

	public static boolean isSouthernHemisphere() {
		return mPreferences.isSouthernHemisphereEnabled();

	}

	/**
	 * The showAgain flag goes to Preferences; mustShownWarningDataMessage reads the stored result.
	 */
	public static void setWarningDataMessage(boolean showAgain) {
		mPreferences.setWarningDataMessage(showAgain);
	}

	public static boolean mustShownWarningDataMessage() {
		return mPreferences.mustShownWarningDataMessage();
	}

}
