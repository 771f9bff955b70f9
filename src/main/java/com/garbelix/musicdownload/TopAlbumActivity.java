/*
 * Fills the shared list screen with albums. read turns each result into an Album, bind shows its
 * name, artist and cover, and open stores the tapped one in AppData.album for AlbumDetailActivity.
 */
package com.garbelix.musicdownload;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Every album, the most popular this week first, as Home's albums row asks for them. */
public class TopAlbumActivity extends TopListActivity {
    /**
     * Appended to by read, which the base screen calls once, and indexed by row position.
     */
    private final List<Album> albums = new ArrayList<>();

    @Override
    String title() {
        return getString(R.string.top_albums);
    }

    @Override
    String url() {
        return AppData.api + "albums/?client_id=" + AppData.jkey + "&format=jsonpretty&order=popularity_week&limit=all";
    }

    @Override
    int read(JSONArray results) throws JSONException {
        for (int i = 0; i < results.length(); i++) {
            JSONObject object = results.getJSONObject(i);
            // getString throws on a missing key. That ends the read, and the base screen then
            // shows its empty message instead of a partial list.
            albums.add(new Album(object.getString("id"), object.getString("name"), object.getString("artist_id"),
                    object.getString("artist_name"), object.getString("image")));
        }
        return albums.size();
    }

    @Override
    void bind(int position, TextView name, TextView name2, ImageView thumbnail) {
        name.setText(albums.get(position).getName());
        name2.setText(albums.get(position).getArtist_name());
        Glide.with(this).load(albums.get(position).getImage()).into(thumbnail);
    }

    @Override
    Class<?> open(int position) {
        // Must be set before the detail screen starts, since that screen reads AppData.album for
        // its title and request.
        AppData.album = albums.get(position);
        return AlbumDetailActivity.class;
    }
}
