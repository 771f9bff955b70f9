/*
 * Holds one playlist from the playlists listing: id, name and creation date, set once and read
 * through getters.
 */
package com.garbelix.musicdownload;

public class PlayList {
    private String id, name, creationdate;

    public PlayList(String id, String name, String creationdate) {
        this.id = id;
        this.name = name;
        this.creationdate = creationdate;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getCreationdate() { return creationdate; }
}
