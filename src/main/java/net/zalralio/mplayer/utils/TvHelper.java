/*
 * Reports whether the device is running in television UI mode, as read from the system UI mode
 * service, and logs which case applies.
 */
package net.zalralio.mplayer.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class TvHelper {
    private static final String TAG = LogHelper.makeLogTag(TvHelper.class);

    public static boolean isTvUiMode(Context c) {
        UiModeManager uiModeManager = (UiModeManager) c.getSystemService(Context.UI_MODE_SERVICE);
        // Only the TELEVISION mode type counts; every other mode, such as desk or car, returns
        // false.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            LogHelper.d(TAG, "Running in TV mode");
            return true;
        } else {
            LogHelper.d(TAG, "Running on a non-TV mode");
            return false;
        }
    }
}
