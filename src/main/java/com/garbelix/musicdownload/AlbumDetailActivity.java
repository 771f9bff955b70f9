/*
 * Narrows the inherited track list to AppData.album, titled by its name and filtered by album_id.
 */
package com.garbelix.musicdownload;

/** The tracks of AppData.album. */
public class AlbumDetailActivity extends TopTrackActivity {
    @Override
    String title() {
        return AppData.album.getName();
    }

    @Override
    String tracksUrl() {
        return super.tracksUrl() + "&album_id=" + AppData.album.getId();
    }
}
