/*
 * Drives the alert messaging service directly: each test builds it with Robolectric, hands it one
 * RemoteMessage, then reads the results from the shadows of the platform's notification and
 * vibrator services. The first test checks the posted notification's title, text and target
 * activity, and that the vibrator runs. The second turns the vibration preference off first and
 * checks that the vibrator stays still.
 */
package net.zalralio.mplayer.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import net.zalralio.mplayer.AppTestBase;
import net.zalralio.mplayer.lite.MPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AlertMessagingServiceTest extends AppTestBase {

    private static Object service(String name) {
        return RuntimeEnvironment.getApplication().getSystemService(name);
    }

    @Test
    public void anArrivingMessageIsNotifiedAndOpensThePlayer() {
        Robolectric.setupService(AlertMessagingService.class).onMessageReceived(new RemoteMessage("Storm ahead"));
        // The notification is looked up by id 0 with no tag, so the service must post it under
        // that id or this gives null.
        Notification notification = shadowOf((NotificationManager) service(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("MPlayer alert", shadowOf(notification).getContentTitle().toString());
        assertEquals("Storm ahead", shadowOf(notification).getContentText().toString());
        assertEquals(MPlayer.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf((Vibrator) service(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void vibratesOnlyWhenItsSettingIsOn() {
        // The key must be the one the service reads, and it is written before setupService so the
        // new service sees vibration off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_general_isExternalAlertVibrationEnabled", false).commit();
        Robolectric.setupService(AlertMessagingService.class).onMessageReceived(new RemoteMessage("Calm"));
        assertFalse(shadowOf((Vibrator) service(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
