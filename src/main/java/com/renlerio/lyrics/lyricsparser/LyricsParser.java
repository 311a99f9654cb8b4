/*
 * Contract for turning a list of URLs into a list of Lyrics, reporting failures as a
 * SearchLyricsException.
 */
package com.renlerio.lyrics.lyricsparser;

import com.renlerio.lyrics.beans.Lyrics;
import com.renlerio.lyrics.exception.SearchLyricsException;

import java.net.URL;
import java.util.List;

public interface LyricsParser {

	public List<Lyrics> getLyrics(List<URL> urls) throws SearchLyricsException;

}
