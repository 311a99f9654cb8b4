package net.zalralio.mplayer.utils;

import android.support.annotation.NonNull;

import java.util.Arrays;

/**
 * Utility class to help with the manipulation of media IDs within the app. It implements a
 * simple encoding scheme whereby a category hierarchy can be represented by a simple
 * mediaID string.
 *
 * A media ID string uses the slash ("/") character to delimit categories in a hierarchy so, for
 * example, 'Jazz' media items could be found with the mediaID "__BY_GENRE__/Jazz".
 * There is no limit on the number of items in a mediaID path.
 *
 * In addition to this basic hierarchical encoding scheme a mediaID string can represent a playable
 * item. This is achieved by appending the delimiter character ("|") followed by a music ID
 * to the end of a string describing a category hierarchy path.
 */
public class MediaIDHelper {

    // Media IDs used on browseable items of MediaBrowser
    public static final String MEDIA_ID_ROOT = "__ROOT__";

    public static final String MEDIA_ID_MUSICS_BY_ALBUM = "__BY_ALBUM__";
    public static final String MEDIA_ID_MUSICS_BY_GENRE = "__BY_GENRE__";
    public static final String MEDIA_ID_MUSICS_BY_CITY = "__BY_CITY__";
    public static final String MEDIA_ID_MUSICS_BY_PLAYLIST = "__BY_PLAYLIST__";
    public static final String MEDIA_ID_MUSICS_BY_FAVORITE = "__BY_FAVORITE__";
    public static final String MEDIA_ID_MUSICS_BY_SEARCH = "__BY_SEARCH__";


    public static final char CATEGORY_SEPARATOR = '/';
    public static final char LEAF_SEPARATOR = '|';

    public static final String RANDOM_PLAY = "__RANDOM";
    public static final String LOOP_PLAY = "__LOOP";

    public static final String MEDIA_ID = "__MEDIA_ID";

    /**
     * Creates a query description string from a mediaId
     *
     * @param mediaId The music ID appended after the leaf separator, or null for none.
     * @param categories Category values to be placed in the media ID string.
     * @return The encoded mediaId into a simple String query description
     */
    public static String createMediaID(String mediaId, String... categories) {
        // Output shape is "cat1/cat2|musicId"; with no categories and a music ID it is "|musicId".
        StringBuilder sb = new StringBuilder();
        if (categories != null && categories.length > 0) {
            sb.append(categories[0]);
            for (int i = 1; i < categories.length; i++) {
                sb.append(CATEGORY_SEPARATOR).append(categories[i]);
            }
        }
        // A null music ID gives a browsable ID with no leaf separator.
        if (mediaId != null) {
            sb.append(LEAF_SEPARATOR).append(mediaId);
        }
        return sb.toString();
    }

    /**
     * Creates a mediaID string used by the MediaBrowserCompat framework to query for category data.
     *
     * @param category One category value.
     * @param categoryValue The second category value.
     * @return A mediaID string
     */
    public static String createBrowseCategoryMediaID(String category, String categoryValue) {
        return category + CATEGORY_SEPARATOR + categoryValue;
    }

    /**
     * Extracts the music ID from the specified mediaID, which is of the format
     * produced by createMediaID.
     * @param mediaID MediaID from which to extract.
     * @return The music ID, or null if mediaID is a simple browsable mediaID.
     */
    public static String extractMusicIDFromMediaID(String mediaID) {
        // Only the first leaf separator counts, so everything after it, including further '|'
        // characters, belongs to the music ID.
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        if (pos >= 0) {
            return mediaID.substring(pos + 1);
        }
        return null;
    }

    /**
     * Extracts category hierarchical structure from the specified mediaID
     * @param mediaID MediaID from which to extract.
     * @return The hierarchy
     */
    @NonNull
    public static String[] getHierarchy(String mediaID) {
        // Throws on a null mediaID.
        int pos = mediaID.indexOf(LEAF_SEPARATOR);
        if (pos >= 0) {
            // This is a playable item, not browsable.
            mediaID = mediaID.substring(0, pos);
        }
        // String.split drops trailing empty strings, so "a/" gives one element, while an empty
        // mediaID gives one empty element.
        return mediaID.split(String.valueOf(CATEGORY_SEPARATOR));
    }


    /**
     * Returns everything after the first category separator, which can include further separators;
     * an ID without one is returned whole.
     */
    @NonNull
    public static String getCategory(String mediaID) {
        int pos = mediaID.indexOf(CATEGORY_SEPARATOR);
        if (pos >= 0) {
            return mediaID.substring(pos + 1);
        }
        return mediaID;
    }
    /**
     * Extracts the category value from the mediaID.
     *
     * Returns the second hierarchy element, or null if the hierarchy does not have exactly
     * two elements.
     */
    public static String extractBrowseCategoryValueFromMediaID(String mediaID) {
        String[] hierarchy = getHierarchy(mediaID);
        // Any hierarchy deeper than two levels also gives null, not just shallower ones.
        if (hierarchy.length == 2) {
            return hierarchy[1];
        }
        return null;
    }

    public static String extractBrowseSourceValueFromMediaID(String mediaID) {
        String[] hierarchy = getHierarchy(mediaID);
        // split never returns an empty array for a non-empty string, so this is normally the first
        // category.
        if (hierarchy.length > 0){
            return hierarchy[0];
        }
        return null;
    }

    /**
     * Determine if a media item is browseable or not.
     * @param mediaID String description of the media ID
     * @return True if the media item is browseable, false otherwise
     */
    private static boolean isBrowseable(String mediaID) {
        return mediaID.indexOf(LEAF_SEPARATOR) < 0;
    }


    /**
     * Returns the media ID of the parent of the given media ID.
     *
     * For a playable item this is its category hierarchy; for a browsable item it is the
     * hierarchy without its last element, or the root ID for top-level items.
     *
     * @param mediaID The media ID whose parent is wanted.
     * @return The parent media ID
     */
    public static String getParentMediaID(String mediaID) {
        String[] hierarchy = getHierarchy(mediaID);
        // A playable item's parent is its whole category path with the music ID removed.
        if (!MediaIDHelper.isBrowseable(mediaID)) {
            return MediaIDHelper.createMediaID(null, hierarchy);
        } else {
            // A one-level browsable ID such as "__BY_GENRE__" goes up to the root ID.
            if (hierarchy.length <= 1) {
                return MEDIA_ID_ROOT;
            } else {
                // Drops the last element, e.g. "a/b/c" becomes "a/b".
                String[] parentHierarchy = Arrays.copyOf(hierarchy, hierarchy.length - 1);
                return MediaIDHelper.createMediaID(null, parentHierarchy);
            }
        }
    }

    public static boolean isPlaylistByLists(String parentMediaId) {
        return MEDIA_ID_MUSICS_BY_PLAYLIST.equals(parentMediaId);
    }

    public static boolean isATrackInAPlayList(String parentMediaId) {
        // True for a browsable ID under the playlist category, e.g. "__BY_PLAYLIST__/x", and false
        // once a music ID is attached.
        return parentMediaId.contains(MEDIA_ID_MUSICS_BY_PLAYLIST + CATEGORY_SEPARATOR) && !parentMediaId.contains(String.valueOf(LEAF_SEPARATOR));
    }

    public static boolean isATrackList(String parentMediaId) {
        // Any browsable ID with at least one category separator counts, whatever its top category.
        return parentMediaId.contains(String.valueOf(CATEGORY_SEPARATOR)) && !parentMediaId.contains(String.valueOf(LEAF_SEPARATOR));
    }

    public static boolean isPlaylistByAlbums(String parentMediaId) {
        return MEDIA_ID_MUSICS_BY_ALBUM.equals(parentMediaId);
    }

    public static boolean isPlaylistByFavorite(String parentMediaId) {
        return MEDIA_ID_MUSICS_BY_FAVORITE.equals(parentMediaId);
    }

    public static boolean isPlaylistByGenre(String parentMediaId) {
        return MEDIA_ID_MUSICS_BY_GENRE.equals(parentMediaId);
    }

    public static boolean isPlaylistByCity(String parentMediaId) {
        return MEDIA_ID_MUSICS_BY_CITY.equals(parentMediaId);
    }

    public static boolean isPlaylistBySearch(String parentMediaId) {
        return MEDIA_ID_MUSICS_BY_SEARCH.equals(parentMediaId);
    }
}
