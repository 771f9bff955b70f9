/*
 * Holds one artist from the artists listing: id, name, image URL and join date, set once and read
 * through getters.
 */
package com.garbelix.musicdownload;

public class Artist {
    private String id, name, image, joindate;

    public Artist(String id, String name, String image, String joindate) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.joindate = joindate;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public String getJoindate() { return joindate; }
}
