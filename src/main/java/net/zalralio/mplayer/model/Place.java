package net.zalralio.mplayer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The place a radio belongs to, as the server sends it; the app reads none of its fields yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place {
}
