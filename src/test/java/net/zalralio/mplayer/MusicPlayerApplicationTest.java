/*
 * Checks the application's settings in the host that AppTestBase sets up: what start reads from
 * its asset, the alert topic subscription following a preference, the values kept in the default
 * shared preferences, and the fallbacks of the app properties. Each test begins after newProcess
 * has dropped the singletons left by the previous one.
 */
package net.zalralio.mplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Properties;

import net.zalralio.mplayer.model.Preferences;
import net.zalralio.mplayer.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class MusicPlayerApplicationTest extends AppTestBase {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static boolean subscribed() {
        // True while the alert topic is among the subscribed topics.
        return FirebaseMessaging.getInstance().getSubscribedTopics().contains(Constants.ALERT_MPLAYER);
    }

    @Test
    public void startReadsTheAssetAndSubscribesToAlerts() {
        // The host and port are the values the app read from its asset at start.
        assertEquals("localhost", MusicPlayerApplication.getServerHost());
        assertEquals("18089", MusicPlayerApplication.getServerPort());
        assertNotNull(MusicPlayerApplication.getTracker());
        assertTrue(subscribed());
    }

    @Test
    public void theAlertSwitchSubscribesAndUnsubscribesAtOnce() throws Exception {
        // No restart comes between the commit and the check, so the change must take effect as the
        // preference is written.
        prefs().edit().putBoolean("pref_general_isExternalAlertEnabled", false).commit();
        assertFalse(subscribed());
        // After a restart the stored false must still keep the app unsubscribed.
        restartApp();
        assertFalse(subscribed());
        prefs().edit().putBoolean("pref_general_isExternalAlertEnabled", true).commit();
        assertTrue(subscribed());
    }

    @Test
    public void settingsAreKeptInTheSharedPreferences() {
        assertFalse(MusicPlayerApplication.isTimerEnabled());
        // Setting 5000 turns the timer on, and cancelling turns it off but keeps the stored time,
        // as the last check here shows.
        MusicPlayerApplication.setSleepTime(5000);
        assertTrue(MusicPlayerApplication.isTimerEnabled());
        MusicPlayerApplication.cancelSleepTime();
        assertFalse(MusicPlayerApplication.isTimerEnabled());
        assertEquals(5000, prefs().getLong("pref_sleeptime_time", 0));

        MusicPlayerApplication.setDefaultComparator(2);
        assertEquals(2, MusicPlayerApplication.getDefaultComparator());

        // With fresh preferences each one-time prompt is due, and its mark or save call clears it.
        assertTrue(MusicPlayerApplication.mustShownWelcome());
        MusicPlayerApplication.markWelcomeDone();
        assertFalse(MusicPlayerApplication.mustShownWelcome());

        assertTrue(MusicPlayerApplication.mustShowLatestChangesDialog());
        MusicPlayerApplication.savePrefShowChanges();
        assertFalse(MusicPlayerApplication.mustShowLatestChangesDialog());

        MusicPlayerApplication.setWarningDataMessage(false);
        assertFalse(MusicPlayerApplication.mustShownWarningDataMessage());

        // Writing the preference is enough, since getServerHost then returns the stored host
        // instead of the asset's value.
        prefs().edit().putString("pref_server_host", "radio.example").commit();
        assertEquals("radio.example", MusicPlayerApplication.getServerHost());
    }

    @Test
    public void propertiesFallBackToTheirDefaultsAndOnlyTrueIsTrue() {
        // These are the getters' results for keys left unset.
        assertEquals("", MusicPlayerApplication.getAdMobMediatorId());
        assertEquals(5000, MusicPlayerApplication.getSplashTime());
        assertFalse(MusicPlayerApplication.isAdMobTestEnabled());
        assertTrue(MusicPlayerApplication.isShowSplashEnabled());
        assertTrue(MusicPlayerApplication.isExternalAlertVibrationEnabled());
        assertFalse(MusicPlayerApplication.mustShowIntersticial());

        // The static properties are reached by reflection and changed in place, so the getter's
        // next call sees each new value without a reload.
        Properties properties = ReflectionHelpers.getStaticField(Preferences.class, "mProperties");
        try {
            // Surrounding spaces and capital letters still count as true, while any other text,
            // such as yes, counts as false.
            properties.setProperty("ad.test.enabled", " TRUE ");
            assertTrue(MusicPlayerApplication.isAdMobTestEnabled());
            properties.setProperty("ad.test.enabled", "yes");
            assertFalse(MusicPlayerApplication.isAdMobTestEnabled());
        } finally {
            // The key is removed in finally because the properties are static and newProcess does
            // not reset them, so the value would carry into later tests.
            properties.remove("ad.test.enabled");
        }
    }
}
