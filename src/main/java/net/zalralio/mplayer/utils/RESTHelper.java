/*
 * Collects identifiers for server requests: the package name, the version code as text, the
 * device's secure Android ID, and the service base URI built from the application's configured
 * host and port.
 */
package net.zalralio.mplayer.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import net.zalralio.mplayer.MusicPlayerApplication;

public class RESTHelper {

    public static String getAppId(Context context) {
        // Returned when package info can't be found.
        String appId = "na";
        try {
            // The package name read back from package info, so on success it equals
            // context.getPackageName().
            appId = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appId;
    }

    public static String getAppVersion(Context c) {
        String version = "na";
        try {
            // Integer version code turned to decimal text, with "na" on lookup failure.
            int versionCode = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
            version = Integer.toString(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return version;
        }
        return version;
    }

    public static String getDeviceId(Context c) {
        return Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getServerBaseUri() {
        String serverHost = "http://" + MusicPlayerApplication.getServerHost() + ":" + MusicPlayerApplication.getServerPort();
        return serverHost + "/service/";
    }
}
