package net.zalralio.mplayer.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zalralio.mplayer.utils.Constants;
import net.zalralio.mplayer.utils.store.ZalralioSDStore;

/**
 * The user's playlists, in the order they were made, each with the music ids of its radios; they
 * are kept in the store.
 */
public class PlayListProvider {

    private final static String FILE_NAME = "playlists.dat";
    private static PlayListProvider _INSTANCE;

    private final ZalralioSDStore<LinkedHashMap<String, ArrayList<String>>> mStore;
    /**
     * Not final, because addList swaps in a new map to rename a list in its place.
     */
    private LinkedHashMap<String, ArrayList<String>> mLists;

    private PlayListProvider() {
        mStore = new ZalralioSDStore<LinkedHashMap<String, ArrayList<String>>>(FILE_NAME, Constants.SD_FOLDER_NAME, true);
        mLists = mStore.retrieve(new LinkedHashMap<String, ArrayList<String>>());
    }

    public static PlayListProvider getInstance() {
        if (_INSTANCE == null) {
            _INSTANCE = new PlayListProvider();
        }
        return _INSTANCE;
    }

    public List<String> getPlayLists() {
        return new ArrayList<>(mLists.keySet());
    }

    /**
     * The music ids of a list; none for a list that doesn't exist.
     */
    public List<String> getPlayList(String name) {
        List<String> tracks = mLists.get(name);
        // For a known name this is the stored list itself, not a copy.
        return tracks != null ? tracks : Collections.<String>emptyList();
    }

    public boolean exist(String name) {
        return mLists.containsKey(name);
    }

    /**
     * With no old name this makes a new, empty list; else it renames the old list in its place,
     * with its radios.
     */
    public void addList(String oldName, String newName) {
        // The map is rebuilt because a LinkedHashMap can't rename a key in place; rebuilding keeps
        // the renamed list at its old position. For example, [a, b, c] with b renamed to x gives
        // [a, x, c].
        LinkedHashMap<String, ArrayList<String>> lists = new LinkedHashMap<>();
        for (Map.Entry<String, ArrayList<String>> list : mLists.entrySet()) {
            lists.put(list.getKey().equals(oldName) ? newName : list.getKey(), list.getValue());
        }
        // When no old name matched, newName gets an empty list at the end. A newName that is
        // already there keeps its radios.
        if (!lists.containsKey(newName)) {
            lists.put(newName, new ArrayList<String>());
        }
        mLists = lists;
        mStore.store(mLists);
    }

    public void deleteList(String name) {
        mLists.remove(name);
        mStore.store(mLists);
    }

    public void add(String list, String musicId) {
        ArrayList<String> tracks = mLists.get(list);
        // A radio is in a list at most once, and nothing is stored when nothing changed.
        if (tracks != null && !tracks.contains(musicId)) {
            tracks.add(musicId);
            mStore.store(mLists);
        }
    }

    public void remove(String list, String musicId) {
        ArrayList<String> tracks = mLists.get(list);
        if (tracks != null && tracks.remove(musicId)) {
            mStore.store(mLists);
        }
    }
}
