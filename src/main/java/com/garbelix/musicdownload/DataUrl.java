package com.garbelix.musicdownload;

/** The key that the last Home link or tile chose. */
public class DataUrl {
    /**
     * Static, so it outlives the screen that set it.
     */
    public static String vurl;
}
