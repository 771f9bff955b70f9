/*
 * Fetches every track with its music info, counts how often each tag name appears across the three
 * tag groups, and lists the names ranked by that count. Tapping one stores it in AppData.tag and
 * opens TagDetailActivity.
 */
package com.garbelix.musicdownload;

import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tags (genres, instruments, vartags) of the most popular tracks, the most frequent first;
 * tags as frequent keep the order of the tracks they were first seen on.
 */
public class PopularTagActivity extends TopListActivity {
    /**
     * Filled once by read, then indexed by row position in bind and open.
     */
    private final List<Map.Entry<String, Integer>> tags = new ArrayList<>();

    @Override
    String title() {
        return getString(R.string.tags);
    }

    @Override
    String url() {
        return AppData.api + "tracks/?client_id=" + AppData.jkey + "&format=jsonpretty&include=musicinfo&order=popularity_total&limit=all";
    }

    @Override
    int read(JSONArray results) throws JSONException {
        // Insertion order here decides ties after sorting, because Collections.sort is stable.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject taginfo = results.getJSONObject(i).getJSONObject("musicinfo").getJSONObject("tags");
            for (String group : new String[]{"genres", "instruments", "vartags"}) {
                JSONArray names = taginfo.getJSONArray(group);
                for (int x = 0; x < names.length(); x++) {
                    // A name counts once for each group it is listed in: a tag that is both a
                    // genre and a vartag on one track adds 2.
                    Integer seen = counts.get(names.getString(x));
                    counts.put(names.getString(x), seen == null ? 1 : seen + 1);
                }
            }
        }
        tags.addAll(counts.entrySet());
        // Sorts by count, highest first: entries with counts 3 and 7 come out as 7, then 3.
        Collections.sort(tags, (a, b) -> b.getValue() - a.getValue());
        return tags.size();
    }

    @Override
    void bind(int position, TextView name, TextView name2, ImageView thumbnail) {
        name.setText(tags.get(position).getKey());
        // The count is the number of listings found, shown with a fixed "tracks" suffix.
        name2.setText(tags.get(position).getValue() + " tracks");
        thumbnail.setImageResource(R.drawable.tag);
    }

    @Override
    Class<?> open(int position) {
        AppData.tag = new Tag(tags.get(position).getKey());
        return TagDetailActivity.class;
    }
}
