/*
 * Narrows the inherited track list to AppData.artist, titled by its name and filtered by
 * artist_id.
 */
package com.garbelix.musicdownload;

/** The tracks of AppData.artist. */
public class ArtistDetailActivity extends TopTrackActivity {
    @Override
    String title() {
        return AppData.artist.getName();
    }

    @Override
    String tracksUrl() {
        return super.tracksUrl() + "&artist_id=" + AppData.artist.getId();
    }
}
