package com.garbelix.musicdownload;

/** A category tile on Home: its drawable and a name. */
public class Cate {
    /**
     * A drawable resource id, not an image URL.
     */
    private int img;
    private String name;

    public Cate(int img, String name) {
        this.img = img;
        this.name = name;
    }

    public int getImg() { return img; }
    public String getName() { return name; }
}
