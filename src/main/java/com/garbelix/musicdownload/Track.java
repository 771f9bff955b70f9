/*
 * Carries one track between the list screens, the player and the favourites database. There is
 * both a full constructor and an empty one with setters, so a track can be built at once or field
 * by field. tid is the key the player uses to check, add and remove favourites. mp3 goes unchanged
 * to MediaPlayer and to DownloadManager.
 */
package com.garbelix.musicdownload;

import java.util.ArrayList;

/**
 * One Jamendo track: its id, name, artist name, album id, licence URL, image URL, audio URL (or a
 * local file path for downloads) and tags.
 */
public class Track {
    private String tid, tname, aname, aid, ccl, img, mp3;
    /**
     * Stored as the given reference, so later changes to that list show through getTags.
     */
    private ArrayList<Tag> tags;

    public Track() {
    }

    public Track(String tid, String tname, String aname, String aid, String ccl, String img, String mp3, ArrayList<Tag> tags) {
        this.tid = tid;
        this.tname = tname;
        this.aname = aname;
        this.aid = aid;
        this.ccl = ccl;
        this.img = img;
        this.mp3 = mp3;
        this.tags = tags;
    }

    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getTname() { return tname; }
    public void setTname(String tname) { this.tname = tname; }
    public String getAname() { return aname; }
    public void setAname(String aname) { this.aname = aname; }
    public String getAid() { return aid; }
    public void setAid(String aid) { this.aid = aid; }
    public String getCcl() { return ccl; }
    public void setCcl(String ccl) { this.ccl = ccl; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getMp3() { return mp3; }
    public void setMp3(String mp3) { this.mp3 = mp3; }
    public ArrayList<Tag> getTags() { return tags; }
    public void setTags(ArrayList<Tag> tags) { this.tags = tags; }
}
