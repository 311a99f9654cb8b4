/*
 * Bundles app helpers: runtime permission checks, string values stored in default shared
 * preferences under keys suffixed with the package name, a first-time-use flag in a separate
 * private preferences file, connectivity, URL opening, package and device identifiers,
 * email-format checking and hour/minute conversion.
 */
package net.zalralio.mplayer.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.webkit.URLUtil;

import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Names a preferences file separate from the default shared preferences, so the FTU flag and
     * the UUID values live in different stores.
     */
    private static final String PREF_NAMESPACE = "com.example.android.uamp.utils.PREFS";
    private static final String PREFERENCES_APP_UUID = "APP_UUID";
    private static final String PREFERENCES_BEACON_UUID = "BEACON_UUID";
    private static final String PREFERENCES_BEACON_PLACEID = "BEACON_PLACEID";
    private static final String PREFERENCES_EXPIRATION = "EXPIRATION";
    private static final String PREFERENCES_LAT = "lat";
    private static final String PREFERENCES_LNG = "lng";
    private static final String FTU_SHOWN = "ftu_shown";
    private static final String DISTANCE_KM_POSTFIX = "km";
    private static final String DISTANCE_M_POSTFIX = "m";
    private static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);


    /**
     * Each check returns true only when the permission is granted at runtime to the given context.
     */
    public static boolean checkFineLocationPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkWriteExternalStoragenPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkCallPhonePermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkCameraPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkBluetoothPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkInternetPermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean checkVibratePermission(Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED);
    }

    public static void storeAppUUID(Context context, String UUID) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // The key gets the package name as a suffix, so the value is stored under "APP_UUID"
        // followed by that name.
        editor.putString(PREFERENCES_APP_UUID + getAppId(context), UUID);
        // apply() writes to disk asynchronously, but getAppUUID sees the new value right away.
        editor.apply();
    }

    public static String getAppUUID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty string when nothing has been stored for this package.
        return prefs.getString(PREFERENCES_APP_UUID + getAppId(context), "");
    }

    public static void storeRegister(Context context, String UUID) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Same suffixed-key scheme as storeAppUUID, under the BEACON_UUID prefix.
        editor.putString(PREFERENCES_BEACON_UUID + getAppId(context), UUID);
        editor.apply();
    }

    public static String getRegisterUUID(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(PREFERENCES_BEACON_UUID + getAppId(context), "");
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Unlike NetworkHelper.isOnline, a network that is still connecting also counts.
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    public static void openUrl(Context app, String url) throws URISyntaxException {
        // An invalid URL is rejected with URISyntaxException, and no intent is sent.
        if (!URLUtil.isValidUrl(url)){
            throw new URISyntaxException(url, "the URL Not valid");
        }else {
            // The system picks the app that handles the parsed URI, usually a browser for web
            // URLs.
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
            app.startActivity(viewIntent);
        }
    }

    public static String getAppId(Context context) {
        // Fallback when package info can't be read.
        String appId = "na";
        try {
            appId = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appId;
    }

    public static String getAppVersion(Context c) {
        String version = "na";
        try {
            int versionCode = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
            // Version code as decimal text, or "na" on lookup failure.
            version = Integer.toString(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return version;
        }
        return version;
    }

    public static String getDeviceId(Context c) {
        // Reads the secure Android ID from the system settings provider.
        return Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean validateEmailAddress(String emailStr) {
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(emailStr);
        // Because the pattern is anchored with ^ and $, find() must match the whole input; letters
        // match in either case and the final domain part must be 2 to 6 letters.
        return matcher.find();
    }


    public static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(
                PREF_NAMESPACE,
                Context.MODE_PRIVATE);
    }

    public static void setFtuShown(Context context, boolean shown) {
        getPreferences(context).edit().putBoolean(FTU_SHOWN, shown).apply();
    }

    public static boolean isFtuShown(Context context) {
        // False until setFtuShown has stored a value.
        return getPreferences(context).getBoolean(FTU_SHOWN, false);
    }


    public static long timeToMillis(int hour, int min) {
        // Both parts are converted and added, so 1 hour and 30 minutes gives 5,400,000 ms;
        // negative or large inputs are converted the same way.
        return TimeUnit.HOURS.toMillis(hour) +
                TimeUnit.MINUTES.toMillis(min);
    }
}
