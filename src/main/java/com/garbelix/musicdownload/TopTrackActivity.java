/*
 * Shows a scrolling list of tracks fetched as JSON through Volley, ordered by whichever of three
 * tabs was tapped last, and opens the player when a row is tapped. onCreate wires the tabs and a
 * scroll listener, then getData fetches the first page into a fresh tracks list and adapter.
 * getNextData appends each later page, found at the "next" header of the previous answer, guarded
 * by the loading flag and by checking that tracks is still the same list. title, tracksUrl and
 * results decide the heading, the first request and where the tracks sit in an answer. A tap
 * either starts the player directly or, when the stored flag is "no" and an interstitial is
 * loaded, shows the ad and starts the player once it closes.
 */
package com.garbelix.musicdownload;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopTrackActivity extends AppCompatActivity {

    /**
     * The list the adapter shows; getData replaces it with a new list on every load, and
     * getNextData compares its captured list against this field to drop pages of an older load.
     */
    private List<Track> tracks;
    /**
     * The three order tabs and the heading; a tap on a tab gives it the option background and
     * clears the other two.
     */
    TextView m,w,y,sl;

    private RecyclerView recyclerView;
    TrackAdpater trackAdapter;

    Typeface tf;
/**
 * Sent as the order parameter of the first request; it starts with the w tab's value and each tab
 * listener overwrites it before calling getData.
 */
private String fil ="downloads_week";
/**
 * Sent unchanged as the limit parameter of the first request.
 */
private String limit = "all";
    /**
     * Assigned in getData's response handler; the scroll listener reads its child count, item
     * count and first visible position.
     */
    LinearLayoutManager mLayoutManager;
    /**
     * True while no next-page request is outstanding; the scroll listener only asks for a page
     * while it is true.
     */
    private boolean loading =true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private ProgressBar progess;
    /**
     * Address of the next page, taken from headers.next of each parsed answer and handed to
     * getNextData.
     */
    String nurl = "";
    private TextView nomusic;
    GGInterstitialAd ggInterstitialAd;
    /**
     * Read from preferences in onCreate; any value other than "no" makes row taps skip the
     * interstitial.
     */
    String active = "no";
    /** Every request of this screen goes through this one queue, stopped with the screen. */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // One typeface shared by the tabs, heading, empty text and every row's text views.
        tf =Typeface.createFromAsset(getAssets(),"fonts/roboto.ttf");

        active = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("active", "no");

        // The interstitial is requested here, before any row exists, so it may already be loaded
        // by the first tap.
        adlod();
        loadNative();
        nomusic = findViewById(R.id.nomusic);nomusic.setTypeface(tf);

        progess=findViewById(R.id.progess);

        w=findViewById(R.id.w);w.setTypeface(tf);
        sl=findViewById(R.id.sl);sl.setTypeface(tf);sl.setText(title());
        m=findViewById(R.id.m);m.setTypeface(tf);
        y=findViewById(R.id.y);y.setTypeface(tf);

        // Each tab clears the other two backgrounds, marks itself, stores its order in fil and
        // reloads from the first page; since getData replaces tracks, a next page still in flight
        // for the old tab is dropped by getNextData.
        w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m.setBackground(null);
                y.setBackground(null);
                w.setBackgroundResource(R.drawable.option);
                fil = "downloads_week";
                getData();
            }
        });
        m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                w.setBackground(null);
                y.setBackground(null);
                m.setBackgroundResource(R.drawable.option);
                fil = "popularity_month";
                getData();
            }
        });
        y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m.setBackground(null);
                w.setBackground(null);
                y.setBackgroundResource(R.drawable.option);
                fil = "popularity_total";
                getData();
            }
        });

        recyclerView=findViewById(R.id.recycler_view);
        // tracks and queue must exist before getData runs, because getData sends its request
        // through queue.
        tracks = new ArrayList<>();
        queue = Volley.newRequestQueue(this);
        getData();

        // load the next page once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                // Only downward scrolls can bring the end into view, so upward scrolls skip the
                // count.
                if(dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();    totalItemCount = mLayoutManager.getItemCount();    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Example: with 10 rows on screen, the first visible at position 35 and 45
                        // items in all, 35 + 10 >= 45, so the last item is visible and the next
                        // page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Clearing the flag first stops further scroll events from sending the
                            // same next-page request again. A parsed, stale or failed page in
                            // getNextData sets it back to true.
                            loading = false;
                            Log.d("LAST", "Last Item Wow !");
                            getNextData(nurl);
                        }
                    }
                }
            }

        });
    }

    /**
     * Loads the banner ad placed in the layout; every callback only logs the event.
     */
    public void loadNative(){
        //load native Ad

        GGAdview mGGAdview = findViewById(R.id.ggAdView);

        AdLoadCallback mAdlistener = new AdLoadCallback() {
            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad Ready for refresh");
            }

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii closed");
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onAdLoadFailed(AdRequestErrors ggAdRequestError) {
                Log.d("GGADS", "Ad Load Failed " + ggAdRequestError);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }
        };
        mGGAdview.loadAd(mAdlistener);
    }


    /**
     * Player intent of the last tapped row; it is stored before the interstitial shows so
     * onAdClosed can start it.
     */
    Intent intent;
    void adlod(){
        ggInterstitialAd = new GGInterstitialAd(this, AppData.AdId2);
        GGInterstitialEventsListener ggInterstitialEventsListener = new GGInterstitialEventsListener() {
            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");

            }

            @Override
            public void onAdLeftApplication() {
                Log.d("GGADS", "Ad Left Application");
            }

            @Override
            public void onAdClosed() {

                // Closing the ad requests a new one for the next tap, then opens the player the
                // tap asked for.
                ggInterstitialAd.loadAd();
                startActivity(intent);
                Log.d("GGADS", "Ad Closed");

            }

            @Override
            public void onAdOpened() {
                Log.d("GGADS", "Ad Opened");
            }

            @Override
            public void onAdLoadFailed(AdRequestErrors adRequestError) {
                // A failed load only logs; nothing is retried here.
                Log.d("GGADS", "Ad Load Failed " + adRequestError);
            }
        };

        // Pass listener to the Ad
        ggInterstitialAd.setListener(ggInterstitialEventsListener);

        //Load Ad
        ggInterstitialAd.loadAd();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial and the request queue created in onCreate are released together with
        // the activity.
        ggInterstitialAd.destroy();
        queue.stop();
    }

    /**
     * Loads the first page for the current fil: shows the Load dialog, starts a new empty list,
     * then on success parses each result into a Track and installs a new layout manager,
     * decoration, animator and adapter over that list. The dialog is hidden and the empty text
     * updated after parsing, whether parsing finished or threw.
     */
    void getData(){
        final Load load = new Load(this);
        load.show();
        // A new list instead of clearing the old one lets getNextData recognise answers that
        // belong to the previous load.
        tracks = new ArrayList<Track>();
        String url = tracksUrl();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject head = obj.getJSONObject("headers");
                            // Read before the results, so an answer without a next header throws
                            // here, no track is added and no adapter is built.
                            nurl = head.getString("next");
                            JSONArray results = results(obj);
                            for (int k = 0; k < results.length(); k++) {
                                // Genres, then instruments, then vartags are gathered into one tag
                                // list per track in that order; any missing key throws and ends
                                // parsing of the whole answer, keeping the tracks added so far.
                                ArrayList<Tag> Tags = new ArrayList<Tag>();
                                JSONObject t = results.getJSONObject(k);
                                String id = t.getString("id");
                                String name = t.getString("name");
                                String aname = t.getString("artist_name");
                                String albm_id = t.getString("album_id");
                                String lic = t.getString("license_ccurl");
                                String img = t.getString("image");
                                String url = t.getString("audio");
                                JSONObject Info = t.getJSONObject("musicinfo");
                                JSONObject tags = Info.getJSONObject("tags");

                                JSONArray gen = tags.getJSONArray("genres");
                                for (int p = 0; p < gen.length(); p++) {
                                    Tags.add(new Tag(gen.getString(p)));
                                }

                                JSONArray ins = tags.getJSONArray("instruments");
                                for (int p = 0; p < ins.length(); p++) {
                                    Tags.add(new Tag(ins.getString(p)));
                                }

                                JSONArray vtags = tags.getJSONArray("vartags");
                                for (int p = 0; p < vtags.length(); p++) {
                                    Tags.add(new Tag(vtags.getString(p)));
                                }

                                tracks.add(new Track(id,name,aname,albm_id,lic,img,url,Tags));
                            }


                            // A one-column grid whose item spacing is zero pixels.
                            mLayoutManager = new GridLayoutManager(TopTrackActivity.this, 1);
                            recyclerView.setLayoutManager(mLayoutManager);
                            recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                            trackAdapter = new TrackAdpater(TopTrackActivity.this, tracks);
                            recyclerView.setAdapter(trackAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                      load.Hide();
                        // The empty-state text is shown only when no track was added, and hidden
                        // again by a later load that does return tracks.
                        if(tracks.size()==0){
                            nomusic.setVisibility(View.VISIBLE);
                        } else {
                            nomusic.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the dialog and shows the empty text if the current list has no tracks; it
                // never hides that text.
                load.Hide();

                if(tracks.size()==0){
                    nomusic.setVisibility(View.VISIBLE);
                }

            }
        });
        // Requests are sent through the activity's single queue.
        queue.add(stringRequest);
    }

    /** What the screen lists, shown as its title. */
    String title() {
        return getString(R.string.top_tracks);
    }

    /**
     * The first page's request: every track in the chosen tab's order. The screens that list some
     * of the tracks add their one parameter to it.
     */
    String tracksUrl() {
        // Example: after the w tab it ends in order=downloads_week&limit=all, with musicinfo
        // included so each result carries its tags.
        return AppData.api + "tracks/?client_id=" + AppData.jkey +"&format=jsonpretty&include=musicinfo&order="+fil+"&limit="+limit;
    }

    /** The tracks of one answer. */
    JSONArray results(JSONObject obj) throws JSONException {
        // Both loaders read the tracks from here, so a change applies to first and later pages
        // alike.
        return obj.getJSONArray("results");
    }

    /**
     * Binds each Track to a more_video_list row: track name, artist name, image loaded by Glide,
     * and a tap handler on the row's ril layout.
     */
    class TrackAdpater extends RecyclerView.Adapter<TrackAdpater.MyViewHolder> {
        private Context mContext;

        private List<Track> trackList;

        /**
         * Looks its views up once per inflated row and applies the shared typeface to both text
         * views.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public RelativeLayout ril;
            public TextView name,name2;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                ril = view.findViewById(R.id.ril);
                name = view.findViewById(R.id.name);name.setTypeface(tf);
                name2 = view.findViewById(R.id.name2);name2.setTypeface(tf);
            }
        }


        public TrackAdpater(Context mContext, List<Track> trackList) {
            this.mContext = mContext;
            this.trackList = trackList;
        }

        @Override
        public TrackAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.more_video_list, parent, false);

            return new TrackAdpater.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final TrackAdpater.MyViewHolder holder, final int position) {
            // Positions index straight into the list the adapter was built with, which getNextData
            // grows in place.
            final Track track = trackList.get(position);
            holder.name.setText(track.getTname());
            holder.name2.setText(track.getAname());
            Glide.with(mContext).load(track.getImg()).into(holder.thumbnail);
            holder.ril.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player gets the list this row shows and the tapped index through shared
                    // static fields rather than intent extras.
                    AppData.tracks = trackList;
                    AppData.pos = position;
                    // Built on every tap and stored in the field so onAdClosed can start the same
                    // intent later.
                    intent = new Intent(TopTrackActivity.this,PLayActivity.class);

                    // With active "no", a loaded interstitial is shown and its close opens the
                    // player; with no loaded ad, or any other active value, the player opens at
                    // once.
                    if(active.equals("no")) {
                        Log.d("ACTIVE","NO");
                        if (ggInterstitialAd.isAdLoaded()) {
                            ggInterstitialAd.show();
                        }else{ startActivity(intent);}
                    }else{
                        startActivity(intent);
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor, so rows appended by getNextData appear
            // after the notify call.
            return trackList.size();
        }
    }


    /**
     * Converts density-independent pixels to whole pixels for the current display; the 0 dp passed
     * in getData gives 0.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Splits spacing pixels between the columns of a grid so each column receives the same total
     * horizontal offset.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Column of the item, counting positions left to right and wrapping every spanCount
            // items.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 3 and spacing 30: column 0 gets left 30, right 10; column
                // 1 gets 20 and 20; column 2 gets 10 and 30, so each gap between items is 30 and
                // each side edge is 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top offset; every row gets a bottom one, so each gap
                // between rows equals spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 3 and spacing 30: column 0 gets left 0, right 20; column
                // 1 gets 10 and 10; column 2 gets 20 and 0, so outer edges have no offset and
                // inner gaps are 30.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Every row but the first gets spacing above it, giving gaps between rows and none
                // at the top edge.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Fetches the page at url and appends its tracks to the current list, then refreshes the
     * adapter; the progress bar shows until the answer or an error arrives.
     */
    void getNextData(final String url){
        progess.setVisibility(View.VISIBLE);
        // The list this page continues; a tab tapped meanwhile replaces it.
        final List<Track> list = tracks;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A page of the tab shown before belongs to no list on screen.
                        if (list != tracks) {
                            progess.setVisibility(View.GONE);
                            loading = true;
                            return;
                        }

                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject head = obj.getJSONObject("headers");
                            // Stored before the results are parsed, so the next scroll to the end
                            // continues from this page.
                            nurl = head.getString("next");
                            JSONArray results = results(obj);
                            for (int k = 0; k < results.length(); k++) {
                                // Each track is parsed exactly as in getData, with genres,
                                // instruments and vartags joined in that order.
                                ArrayList<Tag> Tags = new ArrayList<Tag>();
                                JSONObject t = results.getJSONObject(k);
                                String id = t.getString("id");
                                String name = t.getString("name");
                                String aname= t.getString("artist_name");
                                String albm_id =t.getString("album_id");
                                String lic = t.getString("license_ccurl");
                                String img =t.getString("image");
                                String url = t.getString("audio");

                                JSONObject Info =t.getJSONObject("musicinfo");
                                JSONObject tags = Info.getJSONObject("tags");

                                JSONArray gen = tags.getJSONArray("genres");
                                for (int p = 0 ; p < gen.length(); p++){
                                    Tags.add(new Tag(gen.getString(p)));
                                }

                                JSONArray ins = tags.getJSONArray("instruments");
                                for (int p = 0 ; p < ins.length(); p++){
                                    Tags.add(new Tag(ins.getString(p)));
                                }

                                JSONArray vtags = tags.getJSONArray("vartags");
                                for (int p = 0 ; p < vtags.length(); p++){
                                    Tags.add(new Tag(vtags.getString(p)));
                                }

                                // Appends in place to the list the adapter holds, so positions of
                                // rows already shown do not change.
                                tracks.add(new Track(id,name,aname,albm_id,lic,img,url,Tags));
                            }



                            // Reset only after every result has been parsed; notifyDataSetChanged
                            // then redraws all rows, including the appended ones.
                            loading = true;
                            trackAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Hidden after parsing whether it completed or threw.
                        progess.setVisibility(View.GONE);
                    }
                }

                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The next scroll to the end asks for the page again.
                loading = true;
                progess.setVisibility(View.GONE);
            }
        });
        queue.add(stringRequest);
    }

}
