/*
 * Shared string constants for the lyrics code: a single space, a lyrics service base URL, and the
 * name of a property that can point at a service URL.
 */
package com.renlerio.lyrics.common;

public interface Constants {

	public static final String SPACE = " ";

	public static final String SERVICE_URL_PROPERTY = "lyrics.service.url";
	public static final String SERVICE_URL = "https://api.lyrics.ovh/v1/";
}
