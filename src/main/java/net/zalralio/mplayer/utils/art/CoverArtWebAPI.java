package net.zalralio.mplayer.utils.art;

/**
 * The cover art web service client; the application only keeps a reference to one.
 */
public class CoverArtWebAPI {
}
