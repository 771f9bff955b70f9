/*
 * Narrows the inherited track list to AppData.tag, URL-encoding the name as the tags filter so
 * spaces and symbols survive.
 */
package com.garbelix.musicdownload;

import android.net.Uri;

/** The tracks tagged with AppData.tag. */
public class TagDetailActivity extends TopTrackActivity {
    @Override
    String title() {
        return AppData.tag.getTag();
    }

    @Override
    String tracksUrl() {
        return super.tracksUrl() + "&tags=" + Uri.encode(AppData.tag.getTag());
    }
}
