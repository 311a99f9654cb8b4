/*
 * Fixed fragments of search query text: a site prefix and a lyrics-for phrase.
 */
package com.renlerio.lyrics.util;

public interface SearchParams {

	public static final String SITES = "site:";
	public static final String LYRICS_FOR = "lyrics for";

}
