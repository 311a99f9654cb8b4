/*
 * Sets up the screen, places a MediaBrowserFragment, then asks the remote source for the radios of
 * the device's country and reloads the list whether the answer arrives or fails. Back first walks
 * up the browse tree and leaves the activity only at the root. Menu items open the playlist, share
 * and about dialogs. updateAll and updateContent pass through to the fragment so other code can
 * refresh it.
 */
package net.zalralio.mplayer.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Locale;

import net.zalralio.mplayer.MusicPlayerApplication;
import net.zalralio.mplayer.R;
import net.zalralio.mplayer.model.RemoteJSONSource;
import net.zalralio.mplayer.ui.ad.AdActivity;
import net.zalralio.mplayer.ui.util.DialogBuilder;
import net.zalralio.mplayer.utils.NetworkHelper;

/**
 * The main screen: loads the radios of the device's country and browses them, the playlists and
 * the favorites in a {@link MediaBrowserFragment}, above a banner.
 */
public class MusicPlayerActivity extends AdActivity {

    private MediaBrowserFragment mBrowser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        createAdSection(findViewById(android.R.id.content));

        mBrowser = new MediaBrowserFragment();
        getFragmentManager().beginTransaction().replace(R.id.container, mBrowser).commit();
        // Running the commit at once gives the fragment its view and adapter before anything below
        // can call updateAll.
        getFragmentManager().executePendingTransactions();

        final RemoteJSONSource source = RemoteJSONSource.instance();
        // The country code, such as ES, picks which radios the server sends.
        source.fetchData(Locale.getDefault().getCountry(), new RemoteJSONSource.RemoteJSONCallback() {
            @Override
            public void onSuccess(String jsonSource) {
                // The text is parsed into the source before the reload, so the list that follows
                // includes the radios.
                source.fetchRadios(jsonSource);
                updateAll();
            }

            @Override
            public void onError() {
                // On failure the list is still rebuilt, showing the folders and any radios the
                // source already holds.
                updateAll();
            }
        });

        if (MusicPlayerApplication.mustShowLatestChangesDialog()) {
            DialogBuilder.showLatestChangesDialog(this);
        }
        // The data warning appears only on a mobile data connection, and only while its preference
        // asks for it.
        if (NetworkHelper.isData(this) && MusicPlayerApplication.mustShownWarningDataMessage()) {
            DialogBuilder.showDataWarningDialog(this);
        }
    }

    @Override
    protected int getAdContainer() {
        return R.id.adContainer;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_new_playlist:
                DialogBuilder.showEditPlayListDialog(this);
                return true;
            case R.id.action_share:
                DialogBuilder.showSharedThisDialog(this);
                return true;
            case R.id.action_about:
                DialogBuilder.showAboutAppDialog(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // navigateUp returns false only at the root, and only then does back leave the activity.
        if (!mBrowser.navigateUp()) {
            super.onBackPressed();
        }
    }

    /**
     * Reloads the list shown from the providers.
     */
    public void updateAll() {
        mBrowser.updateAll();
    }

    /**
     * Redraws the rows shown.
     */
    public void updateContent() {
        mBrowser.updateContent();
    }
}
