/*
 * Builds the media items a browser shows for a media id, mixing the radios of a source with
 * PlayListProvider's playlists and a set of favorite music ids. A single instance is made on first
 * use with the remote JSON source, and its constructor loads the favorites from the store. The
 * root lists two browsable folders and then every radio. The favorites folder and each playlist
 * list only the radios that match, in the source's order.
 */
package net.zalralio.mplayer.model;

import android.content.res.Resources;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.zalralio.mplayer.R;
import net.zalralio.mplayer.utils.Constants;
import net.zalralio.mplayer.utils.MediaIDHelper;
import net.zalralio.mplayer.utils.store.ZalralioSDStore;

/**
 * Gives the media items to browse, from the radios of its source, the playlists and the
 * favorites; the favorites are kept in the store.
 */
public class MusicProvider {

    private final static String FAVORITES_FILE_NAME = "favorites.dat";
    /**
     * Made on the first getInstance call and kept from then on.
     */
    private static MusicProvider _INSTANCE;

    private final MusicProviderSource mSource;
    private final ZalralioSDStore<HashSet<String>> mStore;
    private final HashSet<String> mFavorites;

    private MusicProvider(MusicProviderSource source) {
        mSource = source;
        mStore = new ZalralioSDStore<HashSet<String>>(FAVORITES_FILE_NAME, Constants.SD_FOLDER_NAME, true);
        mFavorites = mStore.retrieve(new HashSet<String>());
    }

    public static MusicProvider getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new MusicProvider(RemoteJSONSource.instance());
        }
        return _INSTANCE;
    }

    public boolean isFavorite(String musicId) {
        return mFavorites.contains(musicId);
    }

    /**
     * Toggles the favorite state of the radio.
     */
    public void setFavorite(String musicId) {
        // remove returns false when the id was absent, so one call either drops a favorite or adds
        // it; example: toggling 42 twice leaves the set as it was.
        if (!mFavorites.remove(musicId)) {
            mFavorites.add(musicId);
        }
        // The whole set is written back on every toggle.
        mStore.store(mFavorites);
    }

    /**
     * The radios sent by the server carry an id; the built-in ones don't, and their names are
     * unique.
     */
    private static String getMusicId(Radio radio) {
        // Example: a radio with id 17 gets the music id 17, and one with id 0 gets its name.
        return radio.getId() != 0 ? String.valueOf(radio.getId()) : radio.getName();
    }

    /**
     * The items under a browsable media id: the root holds the playlists, the favorites and every
     * radio; a playlist holds its radios.
     */
    public List<MediaItem> getChildren(String mediaId, Resources resources) {
        List<MediaItem> items = new ArrayList<>();
        // The root adds its two folders here and then falls through to the radio loop below.
        if (MediaIDHelper.MEDIA_ID_ROOT.equals(mediaId)) {
            items.add(createBrowsableItem(MediaIDHelper.MEDIA_ID_MUSICS_BY_PLAYLIST,
                    resources.getString(R.string.browse_playlists)));
            items.add(createBrowsableItem(MediaIDHelper.MEDIA_ID_MUSICS_BY_FAVORITE,
                    resources.getString(R.string.browse_favorites)));
        } else if (MediaIDHelper.isPlaylistByLists(mediaId)) {
            for (String name : PlayListProvider.getInstance().getPlayLists()) {
                items.add(createBrowsableItem(MediaIDHelper.createBrowseCategoryMediaID(
                        MediaIDHelper.MEDIA_ID_MUSICS_BY_PLAYLIST, name), name));
            }
            return items;
        }
        // Only a media id inside a playlist names a list; elsewhere list is null, getPlayList
        // finds no list for it and returns an empty list, and the last branch below then matches
        // nothing.
        String list = MediaIDHelper.isATrackInAPlayList(mediaId)
                ? MediaIDHelper.extractBrowseCategoryValueFromMediaID(mediaId) : null;
        List<String> tracks = PlayListProvider.getInstance().getPlayList(list);
        for (Iterator<Radio> radios = mSource.iterator(); radios.hasNext(); ) {
            Radio radio = radios.next();
            String musicId = getMusicId(radio);
            // At the root every radio is listed, each with a media id under its genre category.
            if (MediaIDHelper.MEDIA_ID_ROOT.equals(mediaId)) {
                items.add(createPlayableItem(radio, MediaIDHelper.createMediaID(musicId,
                        MediaIDHelper.MEDIA_ID_MUSICS_BY_GENRE, String.valueOf(radio.getGenre()))));
            } else if (MediaIDHelper.isPlaylistByFavorite(mediaId) && isFavorite(musicId)) {
                items.add(createPlayableItem(radio, MediaIDHelper.createMediaID(musicId,
                        MediaIDHelper.MEDIA_ID_MUSICS_BY_FAVORITE)));
            } else if (tracks.contains(musicId)) {
                items.add(createPlayableItem(radio, MediaIDHelper.createMediaID(musicId,
                        MediaIDHelper.MEDIA_ID_MUSICS_BY_PLAYLIST, list)));
            }
        }
        return items;
    }

    private static MediaItem createBrowsableItem(String mediaId, String title) {
        MediaDescription description = new MediaDescription.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .build();
        return new MediaItem(description, MediaItem.FLAG_BROWSABLE);
    }

    /**
     * The radio's frequency text becomes the row's subtitle.
     */
    private static MediaItem createPlayableItem(Radio radio, String mediaId) {
        MediaDescription description = new MediaDescription.Builder()
                .setMediaId(mediaId)
                .setTitle(radio.getName())
                .setSubtitle(radio.getFrecuency())
                .build();
        return new MediaItem(description, MediaItem.FLAG_PLAYABLE);
    }
}
