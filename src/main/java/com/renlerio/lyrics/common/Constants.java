package com.renlerio.lyrics.common;

/**
 * Shared string constants for the lyrics search code.
 */
public interface Constants {

	public static final String SPACE = " ";
}
