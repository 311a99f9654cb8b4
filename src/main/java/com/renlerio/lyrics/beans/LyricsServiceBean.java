package com.renlerio.lyrics.beans;

/**
 * The song whose lyrics are asked for: its name and its album (the artist).
 */
public class LyricsServiceBean {

	private String songName;
	/**
	 * Sent as the artist part of the request path, before the song name.
	 */
	private String songAlbum;

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public String getSongAlbum() {
		return songAlbum;
	}

	public void setSongAlbum(String songAlbum) {
		this.songAlbum = songAlbum;
	}

}
