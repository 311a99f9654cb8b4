package com.renlerio.lyrics.services;

import com.renlerio.lyrics.beans.Lyrics;
import com.renlerio.lyrics.beans.LyricsServiceBean;
import com.renlerio.lyrics.exception.SearchLyricsException;

import java.util.List;

/**
 * Entry point that returns lyrics for the song described by a LyricsServiceBean.
 */
public interface LyricsService {

	/**
	 *
	 * @param songBean
	 * @return List of Lyrics fetched for song as provided in songBean
	 * @throws SearchLyricsException
	 */
	public List<Lyrics> getLyrics(LyricsServiceBean songBean)
			throws SearchLyricsException;

}
