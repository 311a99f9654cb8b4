package net.zalralio.mplayer.lite;

import net.zalralio.mplayer.ui.MusicPlayerActivity;

/**
 * The launcher activity of the app.
 */
public class MPlayer extends MusicPlayerActivity {
}
