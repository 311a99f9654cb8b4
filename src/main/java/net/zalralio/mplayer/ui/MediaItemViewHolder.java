/*
 * Builds and recycles the rows of a media list, showing each item's title, a combined description
 * line, a favorite mark and an icon chosen from the playback state code. setupView is the entry
 * point for each bind; it also stores the provider, the activity and two animations in static
 * fields, so every row shares whatever the latest bind set. The more-button opens a popup menu
 * whose handlers change favorites or playlists through MusicProvider and PlayListProvider. They
 * then cast the activity to MusicPlayerActivity to refresh the screen, so the host activity must
 * be of that type.
 */
package net.zalralio.mplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser.MediaItem;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.List;

import net.zalralio.mplayer.R;
import net.zalralio.mplayer.model.MusicProvider;
import net.zalralio.mplayer.model.PlayListProvider;
import net.zalralio.mplayer.ui.util.DialogBuilder;
import net.zalralio.mplayer.utils.MediaIDHelper;
import net.zalralio.mplayer.utils.ResourceHelper;

/**
 * Holder for MediaItems on list of songs
 */

public class MediaItemViewHolder {

    /**
     * Playback state codes accepted by setupView; any value outside PLAYABLE, ERROR, PLAYING,
     * PAUSED and BUFFERING (for example NONE or INVALID) takes the default branch and shows the
     * item's own icon.
     */
    static final int STATE_INVALID = -1;
    static final int STATE_NONE = 0;
    static final int STATE_PLAYABLE = 1;
    static final int STATE_PAUSED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_BUFFERING = 4;
    static final int STATE_ERROR = -2;

    /**
     * Child views are looked up once when a row is inflated, then reached through the view tag on
     * later binds.
     */
    ImageView mImageView;
    ImageView mImageViewFav;
    ImageView mImageButtonMore;
    TextView mTitleView;
    TextView mDescriptionView;
    /**
     * Refreshed from MusicProvider on every bind; updateFavoriteMenu reads it later to pick the
     * menu label, so the label reflects the state at bind time.
     */
    boolean isFavorite;
    /**
     * Media ID last drawn into the icon; compared with the bound item so a recycled row that
     * showed a different item is redrawn.
     */
    String mMediaId;

    /**
     * Static, so shared by all holders and overwritten on each setupView call.
     */
    private static MusicProvider mProvider;
    private static Activity mActivity;
    private static Animation animationIn;
    private static Animation animationOut;

    /**
     * Binds one list row, reusing convertView when given; the icon and more-button are only
     * redrawn when state or item differs from the ones cached on the view, so a row already
     * showing this item in this state keeps its running animation.
     */
    static View setupView(Activity activity, View convertView, ViewGroup parent,
                                 MediaItem item, int state) {
        MediaDescription description = item.getDescription();
        mProvider = MusicProvider.getInstance();
        animationIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        animationOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);

        mActivity = activity;
        // The color state lists are built once and then reused by every row.
        if (ResourceHelper.sColorStateNotPlaying == null
                || ResourceHelper.sColorStatePlaying == null) {
            ResourceHelper.initializeColorStateLists(activity);
        }

        MediaItemViewHolder holder = null;
        // A fresh row starts at STATE_INVALID, and because holder.mMediaId is still null the media
        // ID check below forces a redraw even if state is also -1.
        Integer cachedState = STATE_INVALID;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.media_list_item, parent, false);
            holder = new MediaItemViewHolder();
            holder.mImageView = convertView.findViewById(R.id.play_eq);
            holder.mImageViewFav = convertView.findViewById(R.id.play_fav);
            holder.mImageButtonMore = convertView.findViewById(R.id.more);
            holder.mTitleView = convertView.findViewById(R.id.title);
            holder.mDescriptionView = convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            holder = (MediaItemViewHolder) convertView.getTag();
            // Holds the state recorded by the last redraw of this view.
            cachedState = (Integer) convertView.getTag(R.id.tag_mediaitem_state_cache);
        }

        // Favorites are looked up by the music ID extracted from the media ID, not by the full
        // media ID.
        holder.isFavorite = mProvider.isFavorite(MediaIDHelper.extractMusicIDFromMediaID(item.getMediaId()));

        holder.mTitleView.setText(description.getTitle());
        // For example, description "Album" and subtitle "Artist" give "Album - Artist"; with a
        // null description only the subtitle is shown.
        holder.mDescriptionView.setText(
                description.getDescription() != null ?
                        description.getDescription() + " - " + description.getSubtitle() :
                        description.getSubtitle());

        // A final copy is needed for the anonymous listener; the listener is replaced on every
        // bind, so a recycled row opens the menu for its current item.
        final MediaItemViewHolder clickedHolder = holder;
        holder.mImageButtonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItemMenu(activity, item, clickedHolder);
            }
        });

        // The favorite mark is shown only for playable items; browsable rows hide it even if the
        // ID is a favorite.
        holder.mImageViewFav.setVisibility(item.isPlayable() && holder.isFavorite ? View.VISIBLE : View.GONE);

        // Unboxing cachedState is safe here because the null check comes first; comparing the
        // Integer to the int unboxes it. A row recycled from another item is always redrawn.
        if (cachedState == null || cachedState != state || !item.getMediaId().equals(holder.mMediaId)) {
            switch (state) {
                case STATE_PLAYABLE:
                    holder.mImageView.setImageDrawable(
                            activity.getDrawable(R.drawable.ic_play_arrow_black_36dp));
                    holder.mImageView.setImageTintList(ResourceHelper.sColorStateNotPlaying);
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.mImageButtonMore.setVisibility(View.VISIBLE);
                    break;
                case STATE_ERROR:
                    holder.mImageView.setImageDrawable(
                            activity.getDrawable(R.drawable.ic_equalizer1_white_36dp));
                    holder.mImageView.setImageTintList(ResourceHelper.sColorStateErrorPlaying);
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.mImageButtonMore.setVisibility(View.VISIBLE);
                    break;
                case STATE_PLAYING:
                    // Animated drawables are started here because this block runs only on a
                    // redraw; a row rebound with the same item and state keeps its running
                    // animation.
                    AnimationDrawable animation = (AnimationDrawable)
                            activity.getDrawable(R.drawable.ic_equalizer_white_36dp);
                    holder.mImageView.setImageDrawable(animation);
                    holder.mImageView.setImageTintList(ResourceHelper.sColorStatePlaying);
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.mImageButtonMore.setVisibility(View.VISIBLE);
                    if (animation != null) {
                        animation.start();
                    }
                    break;
                case STATE_PAUSED:
                    holder.mImageView.setImageDrawable(
                            activity.getDrawable(R.drawable.ic_equalizer1_white_36dp));
                    holder.mImageView.setImageTintList(ResourceHelper.sColorStateNotPlaying);
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.mImageButtonMore.setVisibility(View.VISIBLE);
                    break;
                case STATE_BUFFERING:
                    AnimationDrawable animation_buffering = (AnimationDrawable)
                            activity.getDrawable(R.drawable.ic_searching_wifi);
                    holder.mImageView.setImageDrawable(animation_buffering);
                    holder.mImageView.setImageTintList(ResourceHelper.sColorStatePlaying);
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.mImageButtonMore.setVisibility(View.VISIBLE);
                    if (animation_buffering != null) {
                        animation_buffering.start();
                    }
                    break;
                default:
                    // Non-playable rows hide the more-button unless they are a track inside a
                    // playlist.
                    holder.mImageButtonMore.setVisibility(
                            MediaIDHelper.isATrackInAPlayList(item.getMediaId()) ? View.VISIBLE : View.GONE);
                    // Rows with no playback state use the icon URI from the item's description.
                    holder.mImageView.setImageURI(item.getDescription().getIconUri());
                    break;
            }
            // Recorded only after the switch, so the next bind of this view with the same item and
            // state skips the redraw.
            convertView.setTag(R.id.tag_mediaitem_state_cache, state);
            holder.mMediaId = item.getMediaId();
        }

        return convertView;
    }

    /**
     * Chooses the popup by media ID: a track inside a playlist gets the playlist-item menu
     * unchanged, while any other item gets the track menu with its favorite label and remove entry
     * adjusted.
     */
    private static void openItemMenu(Activity activity, MediaItem mediaItem,
                                     MediaItemViewHolder target) {

        PopupMenu popup = new PopupMenu(activity, target.mImageButtonMore);

        if (MediaIDHelper.isATrackInAPlayList(mediaItem.getMediaId())) {
            popup.getMenuInflater().inflate(R.menu.menu_popup_playlist_item, popup.getMenu());
        } else {
            popup.getMenuInflater().inflate(R.menu.menu_popup_track_item, popup.getMenu());
            // Both helpers address menu entries by position, so they depend on the order of
            // entries in menu_popup_track_item.
            updateFavoriteMenu(target, popup.getMenu());
            updateAddRemoveToListMenu(mediaItem,  popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // IDs not listed here do nothing, but the click is still reported as handled by
                // returning true.
                switch (item.getItemId()) {

                    case R.id.action_fav:
                        onFavorite(mediaItem, activity);
                        break;

                    case R.id.action_add_to_list:
                        onAddToList(mediaItem, activity, target.mImageButtonMore);
                        break;

                    case R.id.action_remove_from_list:
                        onRemoveFromList(mediaItem, activity);
                        break;

                    case R.id.action_edit:
                        onEditList(mediaItem, activity);
                        break;

                    case R.id.action_delete:
                        onDeleteList(mediaItem,activity);
                        break;

                }
                return true;
            }
        });

        popup.show();
    }

    private static void updateFavoriteMenu(MediaItemViewHolder target, Menu menu) {
        // Position 0 is taken as the favorite toggle; an item already a favorite gets the "off"
        // label, otherwise the "on" label.
        MenuItem option = menu.getItem(0);
        option.setTitle(target.isFavorite ?
                R.string.media_menu_favorite_off : R.string.media_menu_favorite_on);
    }

    private static void updateAddRemoveToListMenu(MediaItem mediaItem, Menu menu) {
        // Position 2 is taken as remove-from-list, shown only when the browse source extracted
        // from the media ID is a playlist.
        MenuItem remove = menu.getItem(2);
        String source = MediaIDHelper.extractBrowseSourceValueFromMediaID(mediaItem.getMediaId());
        remove.setVisible(MediaIDHelper.isPlaylistByLists(source));
    }

    private static void onDeleteList(MediaItem mediaItem, Activity a) {
        // Playlist dialogs are keyed by the item's title, so the title must be the playlist name.
        DialogBuilder.showDeletePlayListDialog(a, mediaItem.getDescription().getTitle().toString());
    }

    private static void onEditList(MediaItem mediaItem, Activity a) {
        DialogBuilder.showEditPlayListDialog(a, mediaItem.getDescription().getTitle().toString());
    }

    private static void onRemoveFromList(MediaItem mediaItem, Activity app) {
        // The category part of the media ID names the playlist and the music ID names the track to
        // remove.
        String list = MediaIDHelper.extractBrowseCategoryValueFromMediaID(mediaItem.getMediaId());
        String id = MediaIDHelper.extractMusicIDFromMediaID(mediaItem.getMediaId());
        PlayListProvider.getInstance().remove(list, id);
        ((MusicPlayerActivity)app).updateAll();
    }

    private static void onAddToList(final MediaItem mediaItem, final Activity app, View target) {
        // Each playlist name becomes one entry, and the tapped entry's title is used as the target
        // playlist name; with no playlists the popup opens empty.
        List<String> names = PlayListProvider.getInstance().getPlayLists();

        PopupMenu menu = new PopupMenu(app, target);
        for (String name : names) {
            menu.getMenu().add(name);
        }
        menu.show();
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String id = MediaIDHelper.extractMusicIDFromMediaID(mediaItem.getMediaId());
                PlayListProvider.getInstance().add(item.toString(), id);
                ((MusicPlayerActivity)app).updateAll();
                return false;
            }
        });
    }

    /**
     * Passes the extracted music ID to MusicProvider.setFavorite, then refreshes everything when
     * the list being browsed is the favorites list, since its contents change; otherwise only the
     * content is refreshed. The Context must be a MusicPlayerActivity because of the cast.
     */
    public static void onFavorite(MediaItem mediaItem, Context app) {
        final String mediaId = mediaItem.getMediaId();
        String id = MediaIDHelper.extractMusicIDFromMediaID(mediaId);
        MusicProvider.getInstance().setFavorite(id);
        boolean isFav = MediaIDHelper.isPlaylistByFavorite(MediaIDHelper.extractBrowseSourceValueFromMediaID(mediaId));
        if (isFav) {
            ((MusicPlayerActivity)app).updateAll();
        } else {
            ((MusicPlayerActivity)app).updateContent();
        }
    }

}
