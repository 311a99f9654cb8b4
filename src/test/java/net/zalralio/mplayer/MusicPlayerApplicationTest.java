package net.zalralio.mplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;

import net.zalralio.mplayer.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MusicPlayerApplicationTest extends AppTestBase {

    @Test
    public void startReadsTheAssetAndSubscribesToAlerts() {
        RuntimeEnvironment.getApplication();
        assertEquals("localhost", MusicPlayerApplication.getServerHost());
        assertEquals("18089", MusicPlayerApplication.getServerPort());
        assertNotNull(MusicPlayerApplication.getTracker());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(Constants.ALERT_MPLAYER));
    }
}
