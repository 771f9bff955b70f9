/*
 * Subclasses supply five hooks and this base does the rest. onCreate sets up the shared layout and
 * a request queue, then calls getData once. The answer's results go to read, which fills the
 * subclass's items, and the returned size becomes count. RowAdapter then asks bind for each
 * visible row and asks open for a tapped one, starting whatever screen open returns. The loading
 * dialog covers the request. The empty message appears on a network error, on an answer that
 * cannot be parsed, or when there are zero items.
 */
package com.garbelix.musicdownload;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that lists what one Jamendo request answers, one row per item; a tap hands the item
 * to its detail screen. The top artists, albums, playlists and popular tags are such screens.
 */
public abstract class TopListActivity extends AppCompatActivity {
    Typeface tf;
    private RecyclerView recyclerView;
    private TextView nomusic;
    /**
     * Row count for RowAdapter; it stays 0 until read succeeds, and 0 is what brings up the empty
     * message.
     */
    private int count;
    /** The screen's request queue, stopped with the screen. */
    private RequestQueue queue;

    /** What the screen lists, shown as its title. */
    abstract String title();

    /** The request, with limit=all. */
    abstract String url();

    /** Reads the answer's results into the screen's items and gives how many there are. */
    abstract int read(JSONArray results) throws JSONException;

    /** Shows one item in its row. */
    abstract void bind(int position, TextView name, TextView name2, ImageView thumbnail);

    /** Hands one item to its detail screen and returns that screen's class. */
    abstract Class<?> open(int position);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        tf = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
        TextView sl = findViewById(R.id.sl);
        sl.setTypeface(tf);
        sl.setText(title());
        // The shared layout carries order tabs and an ad view, which these lists hide.
        findViewById(R.id.tabs).setVisibility(View.GONE);
        findViewById(R.id.ggAdView).setVisibility(View.GONE);
        nomusic = findViewById(R.id.nomusic);
        nomusic.setTypeface(tf);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before getData, which adds its request to this queue.
        queue = Volley.newRequestQueue(this);
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads so they end with the screen.
        queue.stop();
    }

    void getData() {
        // A fresh dialog for each request; both the success listener and the error listener hide
        // it.
        final Load load = new Load(this);
        load.show();
        StringRequest request = new StringRequest(Request.Method.GET, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Volley delivers responses on the main thread, so read and the lines after it
                    // may touch views.
                    count = read(new JSONObject(response).getJSONArray("results"));
                    // Attached only after count is set, because getItemCount returns count.
                    recyclerView.setAdapter(new RowAdapter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                load.Hide();
                if (count == 0) {
                    nomusic.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                load.Hide();
                // Every request failure ends the same way: the empty message, with no separate
                // error text.
                nomusic.setVisibility(View.VISIBLE);
            }
        });
        queue.add(request);
    }

    /**
     * An inner class, so rows can use the screen's font and call its bind and open hooks.
     */
    class RowAdapter extends RecyclerView.Adapter<RowAdapter.Row> {
        class Row extends RecyclerView.ViewHolder {
            final TextView name, name2;
            final ImageView thumbnail;

            Row(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                name = view.findViewById(R.id.name);
                name.setTypeface(tf);
                name2 = view.findViewById(R.id.name2);
                name2.setTypeface(tf);
            }
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_video_list, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, final int position) {
            // Rows are recycled, so bind must set every view in the row each time.
            bind(position, row.name, row.name2, row.thumbnail);
            row.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // open runs at tap time, so its write to AppData happens just before the new
                    // screen is created.
                    startActivity(new Intent(TopListActivity.this, open(position)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
