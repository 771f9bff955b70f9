package com.garbelix.musicdownload;

/** An app tile for HomeActivity.AppAdapter: its icon URL and its store package id. */
public class App {
    private String img, url;

    /**
     * Both strings are kept as given and returned unchanged by the getters.
     */
    public App(String img, String url) {
        this.img = img;
        this.url = url;
    }

    public String getImg() { return img; }
    public String getUrl() { return url; }
}
