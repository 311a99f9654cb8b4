package net.zalralio.mplayer.utils;

import android.content.Context;
import android.content.res.ColorStateList;

import net.zalralio.mplayer.R;

/**
 * Tints of the state icon of a media row, read once from the colour resources.
 */
public class ResourceHelper {

    /**
     * Null until initializeColorStateLists has run; each call reads the colours again.
     */
    public static ColorStateList sColorStateNotPlaying;
    public static ColorStateList sColorStatePlaying;
    public static ColorStateList sColorStateErrorPlaying;

    public static void initializeColorStateLists(Context ctx) {
        sColorStateNotPlaying = ColorStateList.valueOf(ctx.getColor(R.color.media_item_icon_not_playing));
        sColorStatePlaying = ColorStateList.valueOf(ctx.getColor(R.color.media_item_icon_playing));
        sColorStateErrorPlaying = ColorStateList.valueOf(ctx.getColor(R.color.media_item_icon_error));
    }
}
