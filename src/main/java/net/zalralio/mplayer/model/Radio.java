/*
 * Plain data object for one radio station, filled either by Jackson from JSON keyed by the
 * JsonProperty names or by the full constructor, and read through getters, with place also exposed
 * as a public field.
 */
package net.zalralio.mplayer.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import net.zalralio.mplayer.utils.StringUtils;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so entries may carry extra
 * fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Radio {

    /**
     * Jackson uses this no-argument constructor to create the object before setting fields.
     */
    public Radio () {}

    /**
     * Argument order puts logoUri before imageUri, and source is stored as sourceUri; id and place
     * are not set here and stay 0 and null.
     */
    public Radio (String name, String frecuency, int band, String source, String logoUri, String imageUri, int genre, int type) {

        this.name = name;
        this.frecuency = frecuency;
        this.band = band;
        this.sourceUri = source;
        this.imageUri = imageUri;
        this.logoUri = logoUri;
        this.genre = genre;
        this.type = type;
    }

    @JsonProperty("logoUri")
    private String logoUri;

    @JsonProperty("name")
    private String name;

    @JsonProperty("frecuency")
    private String frecuency;

    @JsonProperty("band")
    private int band;

    @JsonProperty("sourceUri")
    private String sourceUri;

    @JsonProperty("imageUri")
    private String imageUri;

    @JsonProperty("genre")
    private int genre;

    @JsonProperty("type")
    private int type;

    @JsonProperty("place")
    public Place place;

    @JsonProperty("id")
    private long id;

    public String getLogoUri() {
        return logoUri;
    }

    public String getName() {
        return name;
    }

    public String getFrecuency() {
        return frecuency;
    }

    public int getBand() { return band; }

    public String getSourceUri() {
        return sourceUri;
    }

    public String getImageUri() {
        // When StringUtils.isEmpty reports imageUri empty, the logo URI is returned instead, so
        // callers get a single image to show.
        return StringUtils.isEmpty(imageUri)?getLogoUri():imageUri;
    }

    public int getGenre() {
        return genre;

    }
    public int getType() { return type; }

    public Place getPlace() { return place; }
    public boolean hasPlace() {
        return getPlace()!=null;
    }

    public long getId() {
        return id;
    }

    // Genre Type.
    public enum RadioGenre {
        OTHER,
        ROCK,
        POP,
        NEWS,
        DISCO,
        ALTERNATIVE,
        JAZZ,
        SPORTS,
        ROMANTIC,
        RELIGIOUS,
        TANGO,
        CLASSIC,
        GENERIC
    }

}
