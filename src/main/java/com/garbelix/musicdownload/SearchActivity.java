package com.garbelix.musicdownload;

import android.net.Uri;

/** The tracks that match the keyword typed on Home (AppData.search). */
public class SearchActivity extends TopTrackActivity {
    @Override
    String title() {
        return "Search: " + AppData.search;
    }

    @Override
    String tracksUrl() {
        // Uri.encode turns "january rain" into "january%20rain" for the query.
        return super.tracksUrl() + "&search=" + Uri.encode(AppData.search);
    }
}
