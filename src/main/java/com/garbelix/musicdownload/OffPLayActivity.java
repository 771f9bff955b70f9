package com.garbelix.musicdownload;

import android.os.Bundle;
import android.view.View;

/** The player for downloaded files: each track's mp3 is a local path; no favourite or download. */
public class OffPLayActivity extends PLayActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which finds fav and starts the first track.
        fav.setVisibility(View.GONE);
        findViewById(R.id.download).setVisibility(View.GONE);
    }
}
