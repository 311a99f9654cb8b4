package com.renlerio.lyrics.beans;

/**
 * What a SearchEngine builds its query string from; its fields are the engine's own.
 */
public class SearchLyricsBean {

}
