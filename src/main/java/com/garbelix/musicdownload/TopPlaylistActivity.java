/*
 * Fills the shared list screen with playlists. read builds a PlayList per result, bind shows its
 * name and creation date, and open stores the tapped one in AppData.playList for
 * PlaylistDetailActivity.
 */
package com.garbelix.musicdownload;

import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Every playlist, the newest first, as Home's playlists row asks for them. */
public class TopPlaylistActivity extends TopListActivity {
    /**
     * Appended to by read and indexed by row position.
     */
    private final List<PlayList> playLists = new ArrayList<>();

    @Override
    String title() {
        return getString(R.string.playlists);
    }

    @Override
    String url() {
        return AppData.api + "playlists/?client_id=" + AppData.jkey + "&format=jsonpretty&order=creationdate_desc&limit=all";
    }

    @Override
    int read(JSONArray results) throws JSONException {
        for (int i = 0; i < results.length(); i++) {
            JSONObject object = results.getJSONObject(i);
            // A missing key throws and ends the read, leaving the empty message.
            playLists.add(new PlayList(object.getString("id"), object.getString("name"), object.getString("creationdate")));
        }
        return playLists.size();
    }

    @Override
    void bind(int position, TextView name, TextView name2, ImageView thumbnail) {
        name.setText(playLists.get(position).getName());
        name2.setText(playLists.get(position).getCreationdate());
        // Every row uses the same drawable, since these results carry no image.
        thumbnail.setImageResource(R.drawable.topplaylist);
    }

    @Override
    Class<?> open(int position) {
        // Must be set before PlaylistDetailActivity starts; that screen reads the playlist's name
        // and id.
        AppData.playList = playLists.get(position);
        return PlaylistDetailActivity.class;
    }
}
