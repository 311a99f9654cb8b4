/*
 * Runs the MPlayer activity end to end under Robolectric, against the server that stopServer and
 * startServer control. The tests check the browse list and its two offline fallbacks, back
 * navigation, banner and interstitial ads, the dialogs shown at start, and the share and about
 * menu items. Each test gets a running activity from startApp and reads rows and dialogs through
 * Robolectric shadows. Tests that stop the server start it again in a finally block, so later
 * tests find it running. The last test calls DialogBuilder without starting the activity.
 */
package net.zalralio.mplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.zalralio.mplayer.AppTestBase;
import net.zalralio.mplayer.MusicPlayerApplication;
import net.zalralio.mplayer.R;
import net.zalralio.mplayer.lite.MPlayer;
import net.zalralio.mplayer.ui.ad.AdBuilder;
import net.zalralio.mplayer.ui.util.DialogBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MusicPlayerActivityTest extends AppTestBase {

    /**
     * Reads a TextView inside a list row by its id; an id missing from the row ends in a
     * NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRadiosOfTheServer() throws Exception {
        MPlayer activity = startApp();
        // Row 0 is the Playlists folder and row 2 the first radio; folders hide the more button
        // and radios show it.
        assertEquals(6, listOf(activity).getAdapter().getCount());
        View folder = row(activity, 0);
        assertEquals("Playlists", text(folder, R.id.title));
        assertEquals(View.GONE, folder.findViewById(R.id.more).getVisibility());
        View radio = row(activity, 2);
        assertEquals("KJAZ Jazz", text(radio, R.id.title));
        assertEquals("88.1", text(radio, R.id.description));
        assertEquals(View.VISIBLE, radio.findViewById(R.id.more).getVisibility());
        assertEquals(View.GONE, radio.findViewById(R.id.play_fav).getVisibility());
        // The row caches its playback state as a view tag; a radio that is not playing is marked
        // playable.
        assertEquals(MediaItemViewHolder.STATE_PLAYABLE, radio.getTag(R.id.tag_mediaitem_state_cache));
    }

    @Test
    public void withTheServerDownListsTheStoredAnswer() throws Exception {
        // Starting twice with the server up lets the app store the server's answer. Once the
        // server is stopped, the next start must list that stored copy with its six rows, not the
        // built-in radios.
        startApp();
        restartApp();
        stopServer();
        try {
            MPlayer activity = startApp();
            assertEquals(6, listOf(activity).getAdapter().getCount());
            assertEquals("KJAZ Jazz", text(row(activity, 2), R.id.title));
        } finally {
            // Start the server again even when an assertion failed, because the other tests expect
            // it up.
            startServer();
        }
    }

    @Test
    public void withTheServerDownAndNothingStoredListsTheBuiltInRadios() throws Exception {
        // The server is stopped before any start, so nothing is stored and the app falls back to
        // its built-in list: sixteen rows, with Vorterix at row 2.
        stopServer();
        try {
            MPlayer activity = startApp();
            assertEquals(16, listOf(activity).getAdapter().getCount());
            assertEquals("Vorterix", text(row(activity, 2), R.id.title));
        } finally {
            startServer();
        }
    }

    @Test
    public void opensThePlaylistsRowAndGoesBack() throws Exception {
        MPlayer activity = startApp();
        // With no playlist made, opening Playlists shows an empty list. The first back press
        // returns to the six root rows and keeps the activity open; only the second one finishes
        // it.
        shadowOf(listOf(activity)).performItemClick(0);
        assertEquals(0, listOf(activity).getAdapter().getCount());
        activity.onBackPressed();
        assertEquals(6, listOf(activity).getAdapter().getCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsBothBannersAndInterstitials() throws Exception {
        MPlayer activity = startApp();
        boolean[] animated = new boolean[2];
        int[] containers = {R.id.adContainer, R.id.listAdContainer};
        // Runs main looper tasks one at a time until both banners have started animating. The cap
        // of 1000 tasks stops the loop if a banner never animates, and the assertion after the
        // loop then fails.
        for (int task = 0; task < 1000 && !(animated[0] && animated[1]); task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (int i = 0; i < containers.length; i++) {
                View banner = ((ViewGroup) activity.findViewById(containers[i])).getChildAt(0);
                // At every step, the first child of each container must be a visible banner.
                assertTrue(banner instanceof AdView);
                assertEquals(View.VISIBLE, banner.getVisibility());
                // Each banner's listener starts the slide-in when its ad has loaded.
                animated[i] |= banner.getAnimation() != null;
            }
        }
        assertTrue(animated[0] && animated[1]);
        // createAdInterstitial must hand back an interstitial that is already loaded;
        // displayInterstitial is called only to check that it does not throw.
        InterstitialAd interstitial = AdBuilder.createAdInterstitial(activity);
        assertTrue(interstitial.isLoaded());
        AdBuilder.displayInterstitial(interstitial);
    }

    @Test
    public void showsTheLatestChangesOnlyOnce() throws Exception {
        startApp();
        // The first start shows the latest changes dialog. A second start must show no further
        // dialog, so the count of shown dialogs stays the same.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Latest changes", shadowOf(dialog).getTitle().toString());
        int shown = ShadowDialog.getShownDialogs().size();
        startApp();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void warnsOnMobileDataUntilTheBoxIsTicked() throws Exception {
        // On a mobile data network, starting the app shows the data warning dialog.
        useNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        startApp();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Information", shadowOf(dialog).getTitle().toString());
        // Ticking the box clears the app-wide warning flag, so the next start adds no dialog.
        dialog.findViewById(R.id.checkBox_warning_data).performClick();
        assertFalse(MusicPlayerApplication.mustShownWarningDataMessage());
        int shown = ShadowDialog.getShownDialogs().size();
        startApp();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sharesTheAppAndShowsAbout() throws Exception {
        MPlayer activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share starts a chooser; the intent it wraps carries the app link as its text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MusicPlayerApplication.getZalralioAppUri(), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        // The more apps image in the about dialog opens the market link with ACTION_VIEW.
        about.findViewById(R.id.DialogAboutMoreAppsImage).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(MusicPlayerApplication.getZalralioMarketUri(), market.getDataString());
    }

    @Test
    public void emailIntentLeavesOutANullBody() {
        // With the body left null, the intent keeps its mailto URI and has no EXTRA_TEXT at all,
        // rather than a null one.
        Intent email = DialogBuilder.getSendEmailIntent("a@localhost", null, "Hi", null, null);
        assertEquals("mailto:a@localhost", email.getDataString());
        assertFalse(email.hasExtra(Intent.EXTRA_TEXT));
    }
}
