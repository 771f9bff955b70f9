package com.garbelix.musicdownload;

import android.os.Bundle;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The tracks of AppData.playList, from Jamendo's playlists/tracks. */
public class PlaylistDetailActivity extends TopTrackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a playlist keeps its own order, so the order tabs have nothing to change
        findViewById(R.id.tabs).setVisibility(View.GONE);
    }

    @Override
    String title() {
        return AppData.playList.getName();
    }

    @Override
    String tracksUrl() {
        // Does not build on super.tracksUrl(), so nothing the parent adds there is sent.
        return AppData.api + "playlists/tracks/?client_id=" + AppData.jkey + "&format=jsonpretty&id=" + AppData.playList.getId();
    }

    /** The playlist's tracks; they carry no musicinfo, so each gets empty tag lists. */
    @Override
    JSONArray results(JSONObject obj) throws JSONException {
        // The tracks sit inside the first result; an empty results array throws JSONException
        // here.
        JSONArray tracks = obj.getJSONArray("results").getJSONObject(0).getJSONArray("tracks");
        for (int i = 0; i < tracks.length(); i++) {
            // Adds empty tag lists so code that reads musicinfo.tags finds all three groups.
            tracks.getJSONObject(i).put("musicinfo", new JSONObject("{tags:{genres:[],instruments:[],vartags:[]}}"));
        }
        return tracks;
    }
}
