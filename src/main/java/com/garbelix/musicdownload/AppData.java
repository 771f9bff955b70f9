package com.garbelix.musicdownload;

import java.util.ArrayList;
import java.util.List;

/** The app's settings, and what one screen hands to the next. */
public class AppData {
    /** Where every Jamendo request starts; a run here points it at the stand-in on 127.0.0.1. */
    public static String api = "https://api.jamendo.com/v3.0/";
    /** The Jamendo client id: replace it with your own (see README). */
    public static String jkey = "YOUR_JAMENDO_CLIENT_ID";
    /** GreedyGame ad unit ids: Home's interstitial, the lists' and the track screens'. */
    public static String AdId = "float-home";
    public static String AdId1 = "float-list";
    public static String AdId2 = "float-tracks";
    /** The folder on external storage that downloads go into and the Downloads screen reads. */
    public static String foldername = "MusicDownload";

    /**
     * The list the player walks. pos must index into it when a player screen starts.
     */
    public static List<Track> tracks = new ArrayList<>();
    public static int pos;
    public static String search;
    /**
     * Each of these is set by a list screen just before it opens the matching detail screen, which
     * reads it without a null check.
     */
    public static Album album;
    public static PlayList playList;
    public static Artist artist;
    public static Tag tag;
    public static String bestof;
}
