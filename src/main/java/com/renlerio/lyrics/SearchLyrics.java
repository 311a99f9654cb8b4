/*
 * Hands a song's name and artist to its own lyrics service and returns what comes back: an empty
 * list when the service has no lyrics for the song, else one entry.
 */
package com.renlerio.lyrics;

import com.renlerio.lyrics.beans.Lyrics;
import com.renlerio.lyrics.beans.LyricsServiceBean;
import com.renlerio.lyrics.exception.SearchLyricsException;
import com.renlerio.lyrics.services.LyricsService;
import com.renlerio.lyrics.services.LyricsServiceImpl;

import java.util.List;

/**
 * Searches the lyrics of a song through the lyrics web service.
 */
public class SearchLyrics {

	private final LyricsService lyricsService = new LyricsServiceImpl();

	public List<Lyrics> searchLyrics(LyricsServiceBean songBean)
			throws SearchLyricsException {
		// Failures of the request, of the status or of the answer's body all reach the caller as a
		// SearchLyricsException.
		return lyricsService.getLyrics(songBean);
	}

}
