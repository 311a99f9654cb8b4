/*
 * Builds the request address from the configured base followed by the encoded artist and song,
 * sends a GET and turns the answer into a list of at most one Lyrics. A 404 gives an empty list.
 * Any other status but 200, a body without a textual lyrics field, or an I/O failure becomes a
 * SearchLyricsException.
 */
package com.renlerio.lyrics.services;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renlerio.lyrics.beans.Lyrics;
import com.renlerio.lyrics.beans.LyricsServiceBean;
import com.renlerio.lyrics.common.Constants;
import com.renlerio.lyrics.exception.SearchLyricsException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the lyrics web service (GET base/artist/song, answered with {"lyrics": text}, or 404 when
 * it has none) at the address of the system property lyrics.service.url.
 */
public class LyricsServiceImpl implements LyricsService {

	/**
	 * One mapper is reused by every call instead of being built per request.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();

	@Override
	public List<Lyrics> getLyrics(LyricsServiceBean songBean)
			throws SearchLyricsException {
		List<Lyrics> lyricsList = new ArrayList<Lyrics>();
		try {
			String url = System.getProperty(Constants.SERVICE_URL_PROPERTY, Constants.SERVICE_URL)
					+ encode(songBean.getSongAlbum()) + "/" + encode(songBean.getSongName());
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// getResponseCode sends the request and, for a 404, returns the code instead of
			// throwing.
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_NOT_FOUND) {
				return lyricsList;
			}
			if (status != HttpURLConnection.HTTP_OK) {
				throw new SearchLyricsException("Lyrics service answered " + status);
			}
			// A body that is not JSON, such as an HTML page, makes readTree throw an IOException,
			// which the catch below wraps.
			JsonNode text = mapper.readTree(connection.getInputStream()).get("lyrics");
			if (text == null || !text.isTextual()) {
				throw new SearchLyricsException("Lyrics service gave no lyrics text");
			}
			Lyrics lyrics = new Lyrics();
			lyrics.setText(text.asText());
			lyricsList.add(lyrics);
		} catch (IOException e) {
			throw new SearchLyricsException(e);
		}
		return lyricsList;
	}

	private static String encode(String value) throws IOException {
		// URLEncoder encodes for form data and turns spaces into +, but a path segment needs %20;
		// a + typed in the input was already encoded as %2B, so only the spaces are changed here.
		return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}

}
