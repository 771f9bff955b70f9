/*
 * Holds one album read from the albums listing: its id, name, artist id and name, and image URL,
 * all set once in the constructor and read through getters.
 */
package com.garbelix.musicdownload;

public class Album {
    private String id, name, artist_id, artist_name, image;

    public Album(String id, String name, String artist_id, String artist_name, String image) {
        this.id = id;
        this.name = name;
        this.artist_id = artist_id;
        this.artist_name = artist_name;
        this.image = image;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getArtist_id() { return artist_id; }
    public String getArtist_name() { return artist_name; }
    public String getImage() { return image; }
}
