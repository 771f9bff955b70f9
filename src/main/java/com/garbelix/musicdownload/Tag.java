/*
 * Wraps a single tag name, which passes a chosen tag between screens.
 */
package com.garbelix.musicdownload;

public class Tag {
    private String tag;

    public Tag(String tag) {
        this.tag = tag;
    }

    public String getTag() { return tag; }
}
