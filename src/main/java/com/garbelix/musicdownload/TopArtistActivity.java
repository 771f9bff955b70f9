/*
 * Fills the shared list screen with artists. read builds an Artist per result, bind shows its
 * name, join date and image, and open stores the tapped one in AppData.artist for
 * ArtistDetailActivity.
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

/** Every artist, the most popular first, as Home's artists row asks for them. */
public class TopArtistActivity extends TopListActivity {
    /**
     * Appended to by read, which the base screen calls once, and indexed by row position.
     */
    private final List<Artist> artists = new ArrayList<>();

    @Override
    String title() {
        return getString(R.string.top_artists);
    }

    @Override
    String url() {
        return AppData.api + "artists/?client_id=" + AppData.jkey + "&format=jsonpretty&order=popularity_total&limit=all";
    }

    @Override
    int read(JSONArray results) throws JSONException {
        for (int i = 0; i < results.length(); i++) {
            JSONObject object = results.getJSONObject(i);
            // Any missing key throws and ends the read, so the base screen shows its empty
            // message.
            artists.add(new Artist(object.getString("id"), object.getString("name"), object.getString("image"), object.getString("joindate")));
        }
        return artists.size();
    }

    @Override
    void bind(int position, TextView name, TextView name2, ImageView thumbnail) {
        name.setText(artists.get(position).getName());
        // The join date string is shown as received, without formatting.
        name2.setText(artists.get(position).getJoindate());
        Glide.with(this).load(artists.get(position).getImage()).into(thumbnail);
    }

    @Override
    Class<?> open(int position) {
        // Must be set before the detail screen starts, since that screen reads AppData.artist for
        // its title and request.
        AppData.artist = artists.get(position);
        return ArtistDetailActivity.class;
    }
}
