/*
 * Checked exception for lyrics search failures, built either from a message or by wrapping another
 * throwable as its cause.
 */
package com.renlerio.lyrics.exception;

public class SearchLyricsException extends Exception {

	private static final long serialVersionUID = -8899162068669989045L;

	public SearchLyricsException(String message) {
		super(message);
	}
	public SearchLyricsException(Throwable throwable) {
		super(throwable);
	}

}
