package com.renlerio.lyrics.beans;

/**
 * The lyrics of one song.
 */
public class Lyrics {

	/**
	 * Set from the service's lyrics field; null until setText is called.
	 */
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
