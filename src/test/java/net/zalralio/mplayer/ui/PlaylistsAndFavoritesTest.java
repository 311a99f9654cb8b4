/*
 * Drives playlists and favorites through the MPlayer activity's row menus and dialogs. It checks
 * the results both on screen and in PlayListProvider and MusicProvider. The helpers open a row's
 * more menu, click a menu item by its position, fill in and confirm the playlist name dialog, and
 * read row titles and the list size. Row positions and menu item indexes follow the server's radio
 * list and the menu layouts, so a change to either shifts these tests. The last test calls the
 * providers directly and checks that their data survives restartApp.
 */
package net.zalralio.mplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import net.zalralio.mplayer.AppTestBase;
import net.zalralio.mplayer.R;
import net.zalralio.mplayer.lite.MPlayer;
import net.zalralio.mplayer.model.MusicProvider;
import net.zalralio.mplayer.model.PlayListProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class PlaylistsAndFavoritesTest extends AppTestBase {

    /**
     * Clicks the row's more button and returns the newest popup Robolectric recorded, which is the
     * one that click opened.
     */
    private static PopupMenu openRowMenu(MPlayer activity, int position) {
        row(activity, position).findViewById(R.id.more).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static void click(PopupMenu popup, int index) {
        // Calls the popup's listener directly, as a tap would. getItem counts hidden items too, so
        // indexes stay fixed whether or not the remove item is shown.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(index));
    }

    private static String title(MPlayer activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.title)).getText().toString();
    }

    private static void answerPlaylistDialog(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editPlayListName)).setText(name);
        // The dialog stays on screen, so later calls find it as the latest dialog until another
        // one opens.
        confirm(dialog);
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any tasks the click queued, so the list is up to date before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(MPlayer activity) {
        return listOf(activity).getAdapter().getCount();
    }

    @Test
    public void favoriteFromTheRowMenu() throws Exception {
        MPlayer activity = startApp();
        // Row 2 is the first radio. Its menu starts with the favorite toggle, and the remove item
        // stays hidden outside a playlist.
        PopupMenu menu = openRowMenu(activity, 2);
        assertEquals("Add to favorites", menu.getMenu().getItem(0).getTitle().toString());
        assertFalse(menu.getMenu().findItem(R.id.action_remove_from_list).isVisible());
        click(menu, 0);
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.play_fav).getVisibility());
        assertEquals("Remove from favorites", openRowMenu(activity, 2).getMenu().getItem(0).getTitle().toString());

        // Row 1 lists the favorites, which now hold only the radio just added; toggling it off
        // from there empties the list.
        shadowOf(listOf(activity)).performItemClick(1);
        assertEquals(1, count(activity));
        assertEquals("KJAZ Jazz", title(activity, 0));
        click(openRowMenu(activity, 0), 0);
        assertEquals(0, count(activity));
    }

    @Test
    public void playlistMadeFilledEmptiedRenamedAndDeleted() throws Exception {
        MPlayer activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.action_new_playlist);
        answerPlaylistDialog("Road");
        assertEquals(Collections.singletonList("Road"), PlayListProvider.getInstance().getPlayLists());

        // Item 1 of a radio's menu opens a second popup of playlists, and its item 0, Road, adds
        // row 3's radio to that playlist.
        click(openRowMenu(activity, 3), 1);
        click(ShadowPopupMenu.getLatestPopupMenu(), 0);
        shadowOf(listOf(activity)).performItemClick(0);
        assertEquals("Road", title(activity, 0));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.more).getVisibility());

        // Item 0 of a playlist row's menu renames the playlist through the same name dialog.
        click(openRowMenu(activity, 0), 0);
        answerPlaylistDialog("Trip");
        assertEquals("Trip", title(activity, 0));
        shadowOf(listOf(activity)).performItemClick(0);
        assertEquals("Rock 101", title(activity, 0));

        PopupMenu menu = openRowMenu(activity, 0);
        assertTrue(menu.getMenu().findItem(R.id.action_remove_from_list).isVisible());
        // Inside a playlist the remove item is visible at index 2; removing the only track leaves
        // the playlist empty.
        click(menu, 2);
        assertEquals(0, count(activity));

        activity.onBackPressed();
        // Item 1 of a playlist row's menu deletes the playlist once its confirm dialog is
        // accepted.
        click(openRowMenu(activity, 0), 1);
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, count(activity));
        assertTrue(PlayListProvider.getInstance().getPlayLists().isEmpty());
    }

    @Test
    public void playlistDialogRefusesAnEmptyOrTakenName() throws Exception {
        MPlayer activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.action_new_playlist);
        // An empty name and a taken name each get a toast and add nothing, so only the one Road
        // remains.
        answerPlaylistDialog("");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_new_playlist);
        answerPlaylistDialog("Road");
        shadowOf(activity).clickMenuItem(R.id.action_new_playlist);
        answerPlaylistDialog("Road");
        assertEquals("A playlist with this name already exists", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Road"), PlayListProvider.getInstance().getPlayLists());
    }

    @Test
    public void listsAndFavoritesAreKeptAcrossRestarts() throws Exception {
        // Two playlists, one track and one favorite are set up before the restart; afterwards the
        // playlists must keep their order, Road before Home.
        PlayListProvider.getInstance().addList(null, "Road");
        PlayListProvider.getInstance().addList(null, "Home");
        PlayListProvider.getInstance().add("Road", "101");
        MusicProvider.getInstance().setFavorite("102");
        restartApp();
        assertEquals(Arrays.asList("Road", "Home"), PlayListProvider.getInstance().getPlayLists());
        assertEquals(Collections.singletonList("101"), PlayListProvider.getInstance().getPlayList("Road"));
        assertTrue(MusicProvider.getInstance().isFavorite("102"));
        // setFavorite toggles: calling it on an id that is already a favorite clears it.
        MusicProvider.getInstance().setFavorite("102");
        assertFalse(MusicProvider.getInstance().isFavorite("102"));
    }
}
