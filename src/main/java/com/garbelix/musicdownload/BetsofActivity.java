package com.garbelix.musicdownload;

import android.net.Uri;

/** The best of a month: the tracks that a search for the month's name (AppData.bestof) finds. */
public class BetsofActivity extends TopTrackActivity {
    @Override
    String title() {
        return "Best of " + AppData.bestof;
    }

    @Override
    String tracksUrl() {
        // Uri.encode keeps spaces or ampersands in the month's name from breaking the query.
        return super.tracksUrl() + "&search=" + Uri.encode(AppData.bestof);
    }
}
