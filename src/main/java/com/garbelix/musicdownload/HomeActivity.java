/*
 * Builds a music home screen with a fixed row of fourteen category tiles, a fixed row of six mood
 * tags, and four rows of tracks, albums, playlists and artists filled from a JSON web API through
 * Volley. onCreate binds the views, starts the interstitial and banner ads, reads the saved
 * "active" flag, wires the search box and the "more" links, then builds the fixed rows and queues
 * the four network requests. Each request callback parses a "results" array into model objects and
 * installs that row's adapter. Every navigation writes its choice into static fields on AppData or
 * DataUrl and into the shared intent field before starting the next screen. When the flag is "no"
 * and an interstitial is loaded, taps on categories, tracks, albums and the "more" links show the
 * ad instead, and the ad's close callback starts whatever intent was stored last.
 */
package com.garbelix.musicdownload;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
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

/**
 * The row adapters are inner classes, so each of them reads this activity's typeface,
 * interstitial, "active" flag and shared intent field directly; they cannot be used without a
 * HomeActivity around them.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Search box; its text is read raw on submit, so leading and trailing spaces reach
     * AppData.search unchanged, for example "  jazz " is stored as "  jazz ".
     */
    private EditText m;
    private TextView mu,m1,m2,m3,m4,m5;
    private TextView more2,more3,more4,more5,more6;
    private RecyclerView recyclerView,recyclerView2,recyclerView3,recyclerView4,recyclerView5,recyclerView6;
    private CateAdpter cateAdpter;
    private List<Cate> albumList;
    /**
     * Pending destination shared by every tap handler and by the interstitial's close callback.
     * Each gated handler assigns it before calling show(), because onAdClosed starts whatever this
     * field holds at that moment; a handler that assigned it after show() would let the ad launch
     * the previously chosen screen.
     */
    Intent intent;
    private TrackAdpater trackAdpater;
    private AlbumAdpter albumAdpter;
    private PLAylistAdpter plAylistAdpter;
    private ArtistAdpter artistAdpter;
    private TagAdapter tagAdapter;
    /**
     * Holds only the most recently created layout manager. Each row builds a fresh instance
     * because a RecyclerView rejects a LayoutManager that is already attached to another one, so
     * this field is reassigned by every row and is never shared between them.
     */
    RecyclerView.LayoutManager mLayoutManager;
    private List<Track> tracks;
    private List<Album> albums;
    private List<PlayList> playLists;
    private List<Artist> artists;
    private List<Tag> tags;
    /**
     * Created in onCreate before getTracks runs, since getTracks calls show() on it straight away.
     */
    Load load;
    /**
     * Loaded once from assets in onCreate, before any adapter or view holder exists, and then
     * reused by every text view and holder so none of them sees null.
     */
    Typeface tf;
    /**
     * Ad gate flag, read once from preferences in onCreate with "no" as the default. Only the
     * exact string "no" enables interstitials; any other stored value, for example "yes", sends
     * every gated tap straight to its screen. A value written to preferences while this activity
     * lives is not seen until the activity is created again.
     */
    String active="no";
    private ImageView profile,find;
    /**
     * Created and first loaded in adlod, which onCreate calls before any click listener exists, so
     * the handlers can call isAdLoaded() without a null check.
     */
    GGInterstitialAd ggInterstitialAd;
    /** The four row requests share this queue, in no set order; it stops with the activity. */
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The ads start before any view is wired; the interstitial must exist before any "more"
        // link, tile or card can be tapped.
        adlod();
        loadNative();
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        active = prefs.getString("active","no");
        tf = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView2 = findViewById(R.id.recycler_view2);
        recyclerView3 = findViewById(R.id.recycler_view3);
        recyclerView4 = findViewById(R.id.recycler_view4);
        recyclerView5 = findViewById(R.id.recycler_view5);
        recyclerView6 = findViewById(R.id.recycler_view6);

        find = findViewById(R.id.find);

        load = new Load(this);

        m = findViewById(R.id.m);
        m.setTypeface(tf);
        // Runs in the middle of view binding; it only logs an event and touches no view, so its
        // position here does not affect the layout.
        logViewContentEvent();
        mu = findViewById(R.id.mu);
        mu.setTypeface(tf);
        m1 = findViewById(R.id.m1);
        m1.setTypeface(tf);
        m2 = findViewById(R.id.m2);
        m2.setTypeface(tf);
        m3 = findViewById(R.id.m3);
        m3.setTypeface(tf);
        m4 = findViewById(R.id.m4);
        m4.setTypeface(tf);
        m5 = findViewById(R.id.m5);
        m5.setTypeface(tf);
        profile = findViewById(R.id.profile);
        // The profile icon opens VIpActivity directly, with no ad gate.
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent=new Intent(HomeActivity.this, VIpActivity.class);
                startActivity(intent);
            }
        });
        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only space characters are stripped for the emptiness check, so input made of
                // spaces alone counts as empty and shows the toast; the original text, spaces
                // included, is what gets stored.
                if(m.getText().toString().replace(" ","").equals("")){
                    Toast.makeText(HomeActivity.this, "Enter serach keyword", Toast.LENGTH_SHORT).show();
                }else {
                    AppData.search=m.getText().toString();
                    // The keyboard is hidden only on the non-empty path here, so an empty submit
                    // from the button leaves the keyboard open for more typing.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(m.getApplicationWindowToken(), 0);
                    intent = new Intent(HomeActivity.this, SearchActivity.class);
                    startActivity(intent);
                }
            }
        });
        m.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; returning false for any other
                // action lets the EditText apply its default handling, for example moving focus.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Unlike the find button, this path hides the keyboard before validating, so
                    // it closes even when the empty-keyword toast appears.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(m.getApplicationWindowToken(), 0);
                    if(m.getText().toString().replace(" ","").equals("")){
                        Toast.makeText(HomeActivity.this, "Enter serach keyword", Toast.LENGTH_SHORT).show();
                    }else {
                        AppData.search=m.getText().toString();
                        intent = new Intent(HomeActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        more2 = findViewById(R.id.more2);
        more2.setTypeface(tf);
        // Each "more" link writes its key into DataUrl.vurl before choosing between the ad and a
        // direct start, so the value is in place on whichever path reaches startActivity,
        // including the later start from onAdClosed.
        more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataUrl.vurl="newmovie";
                intent = new Intent(HomeActivity.this, TopArtistActivity.class);
                if (active.equals("no")) {
                    Log.d("ACTIVE", "NO");
                    // When the ad is loaded, this handler does not start the screen; onAdClosed
                    // does it with the intent just stored. When the ad is not loaded yet, or its
                    // load failed, the user goes straight through.
                    if (ggInterstitialAd.isAdLoaded()) {
                        ggInterstitialAd.show();
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            }
        });
        // The remaining links repeat more2's pattern and differ only in key and target: "newgana"
        // opens TopAlbumActivity, "dj" opens TopTrackActivity, "video" opens TopPlaylistActivity
        // and "comedy" opens PopularTagActivity.
        more3 = findViewById(R.id.more3);
        more3.setTypeface(tf);
        more3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataUrl.vurl="newgana";
                intent = new Intent(HomeActivity.this, TopAlbumActivity.class);
                if (active.equals("no")) {
                    Log.d("ACTIVE", "NO");
                    if (ggInterstitialAd.isAdLoaded()) {
                        ggInterstitialAd.show();
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }   }
        });
        more4 = findViewById(R.id.more4);
        more4.setTypeface(tf);
        more4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataUrl.vurl="dj";
                intent = new Intent(HomeActivity.this, TopTrackActivity.class);
                if (active.equals("no")) {
                    Log.d("ACTIVE", "NO");
                    if (ggInterstitialAd.isAdLoaded()) {
                        ggInterstitialAd.show();
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }   }
        });
        more5 = findViewById(R.id.more5);
        more5.setTypeface(tf);
        more5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataUrl.vurl="video";
                intent = new Intent(HomeActivity.this, TopPlaylistActivity.class);
                if (active.equals("no")) {
                    Log.d("ACTIVE", "NO");
                    if (ggInterstitialAd.isAdLoaded()) {
                        ggInterstitialAd.show();
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }   }
        });
        more6 = findViewById(R.id.more6);
        more6.setTypeface(tf);
        more6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataUrl.vurl="comedy";
                intent = new Intent(HomeActivity.this, PopularTagActivity.class);
                if (active.equals("no")) {
                    Log.d("ACTIVE", "NO");
                    if (ggInterstitialAd.isAdLoaded()) {
                        ggInterstitialAd.show();
                    } else {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }   }
        });

        // Custom snap helper that moves exactly one item per fling, instead of LinearSnapHelper's
        // velocity-based distance; it is attached only to the category row.
        new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // When no child is found near the centre, for example in an empty row, there is
                // nothing to snap to.
                View centerView = findSnapView(layoutManager);
                if (centerView == null)
                    return RecyclerView.NO_POSITION;

                int position = layoutManager.getPosition(centerView);
                int targetPosition = -1;
                // Only the sign of the velocity counts, not its size, and zero counts as forward.
                // With the centre item at 4, velocityX of -900 gives 3 and velocityX of 0 gives 5.
                if (layoutManager.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                // For a layout that scrolls both ways, this vertical result overwrites the
                // horizontal one; the category row is horizontal only, so this branch is skipped
                // there.
                if (layoutManager.canScrollVertically()) {
                    if (velocityY < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                // The clamp keeps the target inside the list. With fourteen tiles and the centre
                // item at 13, a forward fling gives 14 and min(13, 14) returns 13; a backward
                // fling from 0 gives -1 and max(-1, 0) returns 0.
                final int firstItem = 0;
                final int lastItem = layoutManager.getItemCount() - 1;
                targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                return targetPosition;
            }
        }.attachToRecyclerView(recyclerView);


        // getCategoies makes no request, so it can run before the queue exists. getTracks,
        // getAlbums, getPlaylists and getArtists all call queue.add, so they must come after the
        // next line.
        getCategoies();
        queue = Volley.newRequestQueue(this);
        // The four requests go out together and may finish in any order; each callback fills only
        // its own RecyclerView, so no row waits for another.
        getTracks();
        getAlbums();
        getPlaylists();
        getArtists();
        getTags();
    }
    //Facebook event
    public void logViewContentEvent(){
        // A new logger is built on each call, and the event is named "install" although it fires
        // every time onCreate runs, not only on first launch.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("install");
    }

    public void loadNative(){

        // Loads the banner into the ggAdView placeholder from the layout. Every callback only
        // logs, so a failed or refreshed banner has no effect on the rest of the screen.
        GGAdview ggAdview = findViewById(R.id.ggAdView);
        ggAdview.loadAd(new AdLoadCallback() {
            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS","Ad Ready for refresh");
            }
            @Override
            public void onUiiClosed() {
                Log.d("GGADS","Uii closed");
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS","Uii Opened");
            }

            @Override
            public void onAdLoadFailed(AdRequestErrors adRequestErrors) {
                Log.d("GGADS","Ad Load Failed "+adRequestErrors);
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS","Ad Loaded");
            }
        });
    }
    /**
     * Builds the fixed fourteen-tile category row. Order matters here, because CateAdpter picks
     * each tile's destination by its adapter position, not by its name; inserting or reordering
     * entries changes where every later tile leads. The name only feeds DataUrl.vurl.
     */
    void getCategoies(){
        List<Cate> cateList = new ArrayList<>();
        // Positions 0 and 1 open the download list and the favourites. Positions 2 to 13 open
        // BetsofActivity with a month name, so position p gives month number p-1; for example
        // position 4 gives March.
        cateList.add(new Cate(R.drawable.dow, "newmovie"));
        cateList.add(new Cate(R.drawable.fav, "newgana"));
        cateList.add(new Cate(R.drawable.jan, "dj"));
        cateList.add(new Cate(R.drawable.feb, "video"));
        cateList.add(new Cate(R.drawable.mar, "devi"));
        cateList.add(new Cate(R.drawable.apr, "amovie"));
        cateList.add(new Cate(R.drawable.may, "newmovie"));
        cateList.add(new Cate(R.drawable.jun, "newgana"));
        cateList.add(new Cate(R.drawable.jul, "dj"));
        cateList.add(new Cate(R.drawable.aug, "video"));
        cateList.add(new Cate(R.drawable.sep, "devi"));
        cateList.add(new Cate(R.drawable.oct, "amovie"));
        cateList.add(new Cate(R.drawable.nov, "devi"));
        cateList.add(new Cate(R.drawable.dec, "amovie"));

        cateAdpter = new CateAdpter(this, cateList);

        // Horizontal and not reversed; the snap helper attached in onCreate works on this row's
        // layout manager.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(cateAdpter);
    }
    void getTracks(){
        // The loader is shown here and hidden only when the artists request (getArtists) succeeds or
        // fails. The other requests do not affect it, so it can close before the track, album or
        // playlist rows have filled.
        load.show();
        // A fresh list on each call. The callback appends to it and hands this same list to
        // TrackAdpater, and a tap later publishes it to AppData.tracks.
        tracks = new ArrayList<>();

        // Asks for ten tracks ordered by this week's downloads, with musicinfo included so that
        // the tags can be read below. AppData.api and AppData.jkey are joined without encoding, so
        // they must already be in a form that is valid in a URL.
        String url = AppData.api + "tracks/?client_id="+ AppData.jkey+"&format=jsonpretty&include=musicinfo&order=downloads_week&limit=10";
        // Volley delivers the response and error callbacks on the main thread, so the views can be
        // changed directly inside them.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Every key read below is required, including the three tag arrays. A missing
                    // or mistyped one throws JSONException, which skips the rest of the loop and
                    // the adapter setup, so the row stays empty even if earlier tracks parsed.
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jsonArray = jobj.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // This local list hides the activity's tags field inside the loop. It
                        // gathers one track's tags in order: genres, then instruments, then
                        // vartags. For example, genres ["pop"], instruments ["piano","guitar"] and
                        // vartags [] give [pop, piano, guitar].
                        ArrayList<Tag> tags = new ArrayList<>();
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id=object.getString("id");
                        String name=object.getString("name");
                        String aname=object.getString("artist_name");
                        String aid=object.getString("album_id");
                        String licenseUrl=object.getString("license_ccurl");
                        String img=object.getString("image");
                        String audioUrl=object.getString("audio");

                        JSONObject musicinfo = object.getJSONObject("musicinfo");
                        JSONObject taginfo = musicinfo.getJSONObject("tags");
                        JSONArray genres = taginfo.getJSONArray("genres");
                        for(int x=0;x<genres.length();x++){
                            tags.add(new Tag(genres.getString(x)));
                        }
                        JSONArray instruments = taginfo.getJSONArray("instruments");
                        for(int x=0;x<instruments.length();x++){
                            tags.add(new Tag(instruments.getString(x)));
                        }
                        JSONArray vartags = taginfo.getJSONArray("vartags");
                        for(int x=0;x<vartags.length();x++){
                            tags.add(new Tag(vartags.getString(x)));
                        }

                        tracks.add(new Track(id,name,aname,aid,licenseUrl,img,audioUrl,tags));
                    }

                    // The layout and adapter are set only after the whole array has parsed, so a
                    // partly parsed list is never shown.
                    mLayoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView2.setLayoutManager(mLayoutManager);
                    recyclerView2.setItemAnimator(new DefaultItemAnimator());

                    trackAdpater = new TrackAdpater(HomeActivity.this,tracks);
                    recyclerView2.setAdapter(trackAdpater);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener() {
            // Network and HTTP errors are dropped here; the track row stays empty and the user
            // sees no message.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        queue.add(stringRequest);
    }

    /**
     * Fetches up to ten albums ordered by weekly popularity for the third row. It follows
     * getTracks' parse-then-install pattern, without tags and without touching the loader.
     */
    void getAlbums(){
        albums = new ArrayList<>();

        String url = AppData.api + "albums/?client_id="+ AppData.jkey+"&format=jsonpretty&order=popularity_week&limit=10";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jsonArray = jobj.getJSONArray("results");
                    // All five keys are required for each album; one missing key in any item
                    // aborts the whole row through the catch below.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        String id=object.getString("id");
                        String name=object.getString("name");
                        String artistId=object.getString("artist_id");
                        String artistName=object.getString("artist_name");
                        String img=object.getString("image");
                        albums.add(new Album(id,name,artistId,artistName,img));
                    }

                    mLayoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView3.setLayoutManager(mLayoutManager);
                    recyclerView3.setItemAnimator(new DefaultItemAnimator());

                    albumAdpter = new AlbumAdpter(HomeActivity.this,albums);
                    recyclerView3.setAdapter(albumAdpter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener() {
            // Errors are dropped, so a failed request leaves the album row empty with no message.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        queue.add(stringRequest);
    }
    /**
     * Fetches the ten newest playlists, ordered by creation date descending, for the fourth row.
     * Only id, name and creationdate are read, and the date string is shown as the item's
     * subtitle.
     */
    void getPlaylists(){
        playLists = new ArrayList<>();

        String url = AppData.api + "playlists/?client_id="+ AppData.jkey+"&format=jsonpretty&order=creationdate_desc&limit=10";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The full raw body is logged under the tag "CCSONF" before parsing, so a
                // malformed response can be read in logcat.
                Log.d("CCSONF",response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jsonArray = jobj.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        String id=object.getString("id");
                        String name=object.getString("name");
                        String creationdate=object.getString("creationdate");
                        playLists.add(new PlayList(id,name,creationdate));
                    }

                    mLayoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView4.setLayoutManager(mLayoutManager);
                    recyclerView4.setItemAnimator(new DefaultItemAnimator());

                    plAylistAdpter = new PLAylistAdpter(HomeActivity.this,playLists);
                    recyclerView4.setAdapter(plAylistAdpter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        },new Response.ErrorListener() {
            // Errors are dropped, so a failed request leaves the playlist row empty.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        queue.add(stringRequest);
    }
    /**
     * Fetches the ten artists with the highest total popularity for the fifth row. Of the four
     * requests, only this one dismisses the loader.
     */
    void getArtists(){
        artists = new ArrayList<>();

        String url = AppData.api + "artists/?client_id="+ AppData.jkey+"&format=jsonpretty&order=popularity_total&limit=10";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jobj = new JSONObject(response);
                    JSONArray jsonArray = jobj.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Logs each artist id as it is read; if "id" is missing, this call throws
                        // before the real read on the next line.
                        Log.d("DATAA",object.getString("id"));
                        String id=object.getString("id");
                        String name=object.getString("name");
                        String image=object.getString("image");
                        String joindate=object.getString("joindate");
                        artists.add(new Artist(id,name,image,joindate));
                    }

                    mLayoutManager = new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView5.setLayoutManager(mLayoutManager);
                    recyclerView5.setItemAnimator(new DefaultItemAnimator());

                    artistAdpter = new ArtistAdpter(HomeActivity.this,artists);
                    recyclerView5.setAdapter(artistAdpter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch, so the loader is dismissed on a JSON failure too,
                // not only after a clean parse.
                load.Hide();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path dismisses the loader as well, so a failed artists request does
                // not leave it on screen.
                load.Hide();
            }
        });

        queue.add(stringRequest);
    }

    /**
     * Builds the fixed six-tag row locally, with no request; TagAdapter opens TagDetailActivity
     * for whichever of these tags is tapped.
     */
    void getTags(){
        tags = new ArrayList<>();
        tags.add(new Tag("Ballad"));
        tags.add(new Tag("Chillout"));
        tags.add(new Tag("Meditative"));
        tags.add(new Tag("Melodic"));
        tags.add(new Tag("Sensitive"));
        tags.add(new Tag("Slow"));

        // A separate horizontal layout manager for the tag row, because a manager cannot serve two
        // RecyclerViews.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView6.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        tagAdapter = new TagAdapter(this,tags);
        recyclerView6.setAdapter(tagAdapter);
    }


    /**
     * Track row adapter. Each card shows the title and artist name over the cover that Glide loads
     * from the track's image URL. It keeps the list getTracks filled, as given to the constructor.
     */
    class TrackAdpater extends RecyclerView.Adapter<TrackAdpater.MyViewHolder> {

        private Context mContext;
        private List<Track> trackList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView name,name2;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                name = view.findViewById(R.id.name);
                name2 = view.findViewById(R.id.name2);
                // Holders apply the shared activity typeface to both labels.
                name.setTypeface(tf);
                name2.setTypeface(tf);
            }
        }


        public TrackAdpater(Context mContext, List<Track> trackList) {
            this.mContext = mContext;
            this.trackList = trackList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_item_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // position is captured as final at bind time and is used later by the click handler.
            final Track track = trackList.get(position);
            holder.name.setText(track.getTname());
            holder.name2.setText(track.getAname());
            // loading track image using Glide library
            Glide.with(mContext).load(track.getImg()).into(holder.thumbnail);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Publishes the whole list plus the tapped index, so tapping the third card
                    // stores pos 2. The ad gate then decides whether PLayActivity starts now or
                    // after the interstitial closes.
                    AppData.tracks=tracks;
                    AppData.pos=position;
                    intent = new Intent(HomeActivity.this, PLayActivity.class);
                    if (active.equals("no")) {
                        Log.d("ACTIVE", "NO");
                        if (ggInterstitialAd.isAdLoaded()) {
                            ggInterstitialAd.show();
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return trackList.size();
        }
    }
    /**
     * Album row adapter. The subtitle is the artist name, and a tap stores the Album in
     * AppData.album and goes through the same ad gate to AlbumDetailActivity.
     */
    class AlbumAdpter extends RecyclerView.Adapter<AlbumAdpter.MyViewHolder> {

        private Context mContext;
        private List<Album> albumList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView name,name2;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                name = view.findViewById(R.id.name);
                name2 = view.findViewById(R.id.name2);
                name.setTypeface(tf);
                name2.setTypeface(tf);
            }
        }


        public AlbumAdpter(Context mContext, List<Album> albumList) {
            this.mContext = mContext;
            this.albumList = albumList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_item_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Album album = albumList.get(position);
            holder.name.setText(album.getName());
            holder.name2.setText(album.getArtist_name());
            // loading album cover using Glide library
            Glide.with(mContext).load(album.getImage()).into(holder.thumbnail);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the album again by position from the adapter's list; this is the same
                    // object as album above, since the shown code does not change the list after
                    // setAdapter.
                    AppData.album=albumList.get(position);
                    intent = new Intent(HomeActivity.this, AlbumDetailActivity.class);
                    if (active.equals("no")) {
                        Log.d("ACTIVE", "NO");
                        if (ggInterstitialAd.isAdLoaded()) {
                            ggInterstitialAd.show();
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return albumList.size();
        }
    }
    /**
     * Playlist row adapter. The PlayList built in getPlaylists has only an id, a name and a
     * creation date, so every card shows the same bundled drawable, with the date as the subtitle.
     */
    class PLAylistAdpter extends RecyclerView.Adapter<PLAylistAdpter.MyViewHolder> {

        private Context mContext;
        private List<PlayList> playListList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView name,name2;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                name = view.findViewById(R.id.name);
                name2 = view.findViewById(R.id.name2);
                name.setTypeface(tf);
                name2.setTypeface(tf);
            }
        }


        public PLAylistAdpter(Context mContext, List<PlayList> playListList) {
            this.mContext = mContext;
            this.playListList = playListList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_item_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final PlayList playList = playListList.get(position);
            holder.name.setText(playList.getName());
            holder.name2.setText(playList.getCreationdate());
            // loading playlist thumbnail using Glide library
            Glide.with(mContext).load(R.drawable.topplaylist).into(holder.thumbnail);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The playlist is stored and PlaylistDetailActivity starts directly; this row
                    // has no ad gate.
                    AppData.playList=playListList.get(position);
                    intent = new Intent(HomeActivity.this, PlaylistDetailActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return playListList.size();
        }
    }
    /**
     * Artist row adapter. It shows the name with the join date as the subtitle and the artist
     * image loaded by Glide.
     */
    class ArtistAdpter extends RecyclerView.Adapter<ArtistAdpter.MyViewHolder> {

        private Context mContext;
        private List<Artist> artistList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView name,name2;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                name = view.findViewById(R.id.name);
                name2 = view.findViewById(R.id.name2);
                name.setTypeface(tf);
                name2.setTypeface(tf);
            }
        }


        public ArtistAdpter(Context mContext, List<Artist> artistList) {
            this.mContext = mContext;
            this.artistList = artistList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_item_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Artist artist = artistList.get(position);
            holder.name.setText(artist.getName());
            holder.name2.setText(artist.getJoindate());
            // loading artist image using Glide library
            Glide.with(mContext).load(artist.getImage()).into(holder.thumbnail);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The artist is stored and ArtistDetailActivity starts directly, with no ad
                    // gate.
                    AppData.artist=artistList.get(position);
                    intent = new Intent(HomeActivity.this, ArtistDetailActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return artistList.size();
        }
    }
    /**
     * Tag row adapter. Every card shows the tag text, the same fixed subtitle and the same bundled
     * drawable.
     */
    class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyViewHolder> {

        private Context mContext;
        private List<Tag> tagList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView name,name2;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                name = view.findViewById(R.id.name);
                name2 = view.findViewById(R.id.name2);
                name.setTypeface(tf);
                name2.setTypeface(tf);
            }
        }


        public TagAdapter(Context mContext, List<Tag> tagList) {
            this.mContext = mContext;
            this.tagList = tagList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_item_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Tag tag = tagList.get(position);
            holder.name.setText(tag.getTag());
            holder.name2.setText("get album from tag");
            // loading tag thumbnail using Glide library
            Glide.with(mContext).load(R.drawable.tag).into(holder.thumbnail);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is stored and TagDetailActivity starts directly, with no ad gate.
                    AppData.tag=tagList.get(position);
                    intent = new Intent(HomeActivity.this, TagDetailActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tagList.size();
        }
    }
    /**
     * Category tile adapter. It inflates mainitemlist, binds only the thumbnail, and picks each
     * tile's destination from its adapter position.
     */
    class CateAdpter extends RecyclerView.Adapter<CateAdpter.MyViewHolder> {

        private Context mContext;
        private List<Cate> cateList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView title,count;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
            }
        }


        public CateAdpter(Context mContext, List<Cate> cateList) {
            this.mContext = mContext;
            this.cateList = cateList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mainitemlist, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Cate cate = cateList.get(position);
            // loading category image using Glide library
            Glide.with(mContext).load(cate.getImg()).into(holder.thumbnail);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position tests are separate ifs, but their values are all distinct, so
                    // at most one branch runs per tap; a position outside 0 to 13 matches none,
                    // and the tap does nothing.
                    if (position==0){
                        intent = new Intent(HomeActivity.this, DownloadListActivity.class);
                        // Each branch sets intent and DataUrl.vurl before the gate, and positions
                        // 2 to 13 also set AppData.bestof first, so all of them are ready whether
                        // the screen starts here or from onAdClosed.
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==1){
                        intent = new Intent(HomeActivity.this, FavoriteActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    // From here to position 13, the branches differ only in the month name written
                    // to AppData.bestof; all of them open BetsofActivity.
                    if (position==2){
                        AppData.bestof="January";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==3){
                        AppData.bestof="February";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==4){
                        AppData.bestof="March";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==5){
                        AppData.bestof="April";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==6){
                        AppData.bestof="May";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==7){
                        AppData.bestof="June";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==8){
                        AppData.bestof="July";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==9){
                        AppData.bestof="August";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==10){
                        AppData.bestof="September";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==11){
                        AppData.bestof="October";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==12){
                        AppData.bestof="November";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                    if (position==13){
                        AppData.bestof="December";
                        intent = new Intent(HomeActivity.this, BetsofActivity.class);
                        DataUrl.vurl=cate.getName();
                        if (active.equals("no")) {
                            Log.d("ACTIVE", "NO");
                            if (ggInterstitialAd.isAdLoaded()) {
                                ggInterstitialAd.show();
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return cateList.size();
        }
    }

    /**
     * Adapter for a row of app icons. A tap opens the store listing whose id is the value returned
     * by app.getUrl().
     */
    class AppAdapter extends RecyclerView.Adapter<AppAdapter.MyViewHolder> {

        private Context mContext;
        private List<App> appList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public LinearLayout lin;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                lin = view.findViewById(R.id.lin);
            }
        }


        public AppAdapter(Context mContext, List<App> appList) {
            this.mContext = mContext;
            this.appList = appList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.round_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final App app = appList.get(position);
            // loading app icon using Glide library
            Glide.with(mContext).load(app.getImg()).into(holder.thumbnail);
            holder.lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Tries the market: scheme first; when no installed activity handles it,
                        // the ActivityNotFoundException leads to the web listing URL, which a
                        // browser can open.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getUrl())));
                    } catch (ActivityNotFoundException e) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getUrl())));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return appList.size();
        }
    }
    /**
     * Creates the interstitial with AppData.AdId, attaches the listener, and starts the first
     * load. Until that load completes, isAdLoaded() is false and every gated tap goes straight to
     * its screen.
     */
    void adlod(){
        ggInterstitialAd = new GGInterstitialAd(this, AppData.AdId);

        GGInterstitialEventsListener ggInterstitialEventsListener = new GGInterstitialEventsListener() {
            @Override
            public void onAdLoaded() {

                Log.d("GGADS", "Ad Loaded"); // Will be triggered when the Interstitial Ad is loaded successfully

            }

            @Override
            public void onAdLeftApplication() {

                Log.d("GGADS", "Ad Left Application"); // Will be triggered when the user leaves the application

            }

            @Override
            public void onAdClosed() {
                // Reloads first, so that a later tap can show an ad again, then starts the screen
                // held in intent. This is the only place where the screen behind an ad-gated tap
                // is launched.
                ggInterstitialAd.loadAd();
                startActivity(intent);
                Log.d("GGADS", "Ad Closed"); // Will be called when the Interstitial Ad is closed

            }

            @Override
            public void onAdOpened() {

                Log.d("GGADS", "Ad Opened"); // Will be called when the Interstitial Ad is opened

            }


            // A failed load is only logged; while isAdLoaded() stays false, the gate lets taps
            // through directly.
            @Override
            public void onAdLoadFailed(AdRequestErrors adRequestErrors) {

                Log.d("GGADS", "Ad Load Failed " + adRequestErrors); // Will be called when the Interstitial Ad is failed to load

            }
        };
        ggInterstitialAd.setListener(ggInterstitialEventsListener);
        ggInterstitialAd.loadAd();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases the interstitial and the request queue when the activity is destroyed. It
        // depends on adlod and onCreate's queue.
        ggInterstitialAd.destroy();
        queue.stop();
    }
}
