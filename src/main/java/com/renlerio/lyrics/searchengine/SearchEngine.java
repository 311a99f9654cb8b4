/*
 * Contract for a search backend: getSearchString builds a query string from a SearchLyricsBean,
 * and search runs a query word and returns a list of strings.
 */
package com.renlerio.lyrics.searchengine;

import com.renlerio.lyrics.beans.SearchLyricsBean;
import com.renlerio.lyrics.exception.SearchLyricsException;

import java.util.List;

public interface SearchEngine {

	public List<String> search(String searchWord) throws SearchLyricsException;

	public String getSearchString(SearchLyricsBean searchBean);

}
