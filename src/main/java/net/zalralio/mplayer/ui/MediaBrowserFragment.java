/*
 * Holds the media id being shown and fills a list adapter with MusicProvider's children for it. A
 * tap on a browsable row and navigateUp both change the id and reload the whole list, while
 * updateContent only redraws the rows already loaded. The banner is set up by the AdFragment base
 * in the container this class names.
 */
package net.zalralio.mplayer.ui;

import android.media.browse.MediaBrowser.MediaItem;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import net.zalralio.mplayer.R;
import net.zalralio.mplayer.model.MusicProvider;
import net.zalralio.mplayer.ui.ad.AdFragment;
import net.zalralio.mplayer.utils.MediaIDHelper;

/**
 * Lists the children of one browsable media id, below a banner; tapping a browsable row opens it.
 */
public class MediaBrowserFragment extends AdFragment {

    /**
     * A new fragment always begins at the root.
     */
    private String mMediaId = MediaIDHelper.MEDIA_ID_ROOT;
    private ArrayAdapter<MediaItem> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        // Resource id 0 is passed because getView below builds every row itself instead of
        // inflating a layout.
        mAdapter = new ArrayAdapter<MediaItem>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MediaItem item = getItem(position);
                // Playable rows get the playable state icon, browsable rows none.
                return MediaItemViewHolder.setupView(getActivity(), convertView, parent, item,
                        item.isPlayable() ? MediaItemViewHolder.STATE_PLAYABLE : MediaItemViewHolder.STATE_NONE);
            }
        };
        ListView listView = rootView.findViewById(R.id.list_view);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaItem item = mAdapter.getItem(position);
                // Taps on playable rows are ignored here.
                if (item.isBrowsable()) {
                    browse(item.getMediaId());
                }
            }
        });
        createAdSection(rootView);
        // The adapter has to exist before updateAll, which clears and refills it.
        updateAll();
        return rootView;
    }

    @Override
    protected int getAdContainer() {
        return R.id.listAdContainer;
    }

    private void browse(String mediaId) {
        mMediaId = mediaId;
        updateAll();
    }

    /**
     * Opens the parent of the list shown; false at the root.
     */
    boolean navigateUp() {
        if (MediaIDHelper.MEDIA_ID_ROOT.equals(mMediaId)) {
            return false;
        }
        browse(MediaIDHelper.getParentMediaID(mMediaId));
        // true tells the caller the back press was used.
        return true;
    }

    void updateAll() {
        // Clearing first keeps rows of the previous media id from mixing with the new ones.
        mAdapter.clear();
        mAdapter.addAll(MusicProvider.getInstance().getChildren(mMediaId, getResources()));
    }

    void updateContent() {
        // The provider is not asked again, so items added or removed show only after updateAll.
        mAdapter.notifyDataSetChanged();
    }
}
