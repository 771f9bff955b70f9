/*
 * Shows the tracks saved in the local database and opens PLayActivity for the one the user taps,
 * sometimes after an interstitial ad. onCreate reads the "active" preference, starts the
 * interstitial and banner ad loads, opens DatabaseHelper and calls getData. getData replaces
 * tracks with the stored rows and attaches the adapter. A tap publishes the list and index through
 * AppData and stores the launch Intent in intent, which is started at once or from the
 * interstitial's close callback. Thumbnails are loaded by Glide from each track's stored img text.
 */
package com.garbelix.musicdownload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {
    Typeface tf;
    TextView sl;
    RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    TrackAdpater trackAdapter;
    /**
     * Created in onCreate before getData, which reads every row through it.
     */
    DatabaseHelper db;
    /**
     * Replaced by the list getAllTrack returns; the adapter and AppData both end up holding that
     * same instance.
     */
    private List<Track> tracks;
    private TextView nomusic;
    GGInterstitialAd ggInterstitialAd;
    /**
     * Holds the last tapped row's Intent so that onAdClosed can start it once the ad is dismissed.
     */
    Intent intent;
    /**
     * Anything other than "no" skips the interstitial entirely.
     */
    String active="no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        tf = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");

        SharedPreferences prefs =getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        active = prefs.getString("active", "no");

        // The interstitial must exist before rows become tappable, since the click handler and
        // onDestroy call methods on it.
        adlod();
        loadNative();


        nomusic= findViewById(R.id.nomusic);
        nomusic.setTypeface(tf);
        // Must be assigned before getData runs, since getData reads from it.
        db=new DatabaseHelper(this);
        sl= findViewById(R.id.sl);
        sl.setTypeface(tf);
        recyclerView =  findViewById(R.id.recycler_view);
        // This empty list lasts only until getData overwrites the field with the database result.
        tracks = new ArrayList<>();
        getData();
    }
    /**
     * Loads the banner ad view in the layout; every callback only logs.
     */
    public void loadNative(){
        GGAdview ad = findViewById(R.id.ggAdView);

        ad.loadAd(new AdLoadCallback() {
            @Override public void onAdLoaded() {
                Log.d("GGADS","Ad Loaded");
            }
            @Override public void onAdLoadFailed(@NotNull AdRequestErrors errorCode) {
                Log.d("GGADS","Ad Load Failed "+errorCode);
            }
            @Override public void onUiiOpened() {
                Log.d("GGADS","Uii Opened");
            }
            @Override public void onUiiClosed() {
                Log.d("GGADS","Uii closed");
            }
            @Override public void onReadyForRefresh() {
                //Ad is ready for a refresh. You may choose to refresh the Ad now using loadAd() method.
                Log.d("GGADS","Ad Ready for refresh");
            }
        });
    }
    /**
     * Builds the interstitial for AppData.AdId1, attaches the listener and starts the first load;
     * taps later ask isAdLoaded to decide whether to show it.
     */
    void adlod(){
        ggInterstitialAd = new GGInterstitialAd(this,AppData.AdId1);

// Creating the event listener
        GGInterstitialEventsListener listener = new GGInterstitialEventsListener() {
            @Override public void onAdLoaded() {
                Log.d("GGADS","Ad Loaded");
            }
            @Override public void onAdLoadFailed(@NotNull AdRequestErrors errorCode) {
                Log.d("GGADS","Ad Load Failed "+errorCode);
            }
            @Override public void onAdOpened() {
                Log.d("GGADS","Ad Opened");
            }
            // Starts loading the next ad first, then opens the player with the Intent the tap
            // saved, so the player appears only after the ad closes.
            @Override public void onAdClosed() {
                //The ad has left the screen, maybe you should request a new Ad.
                ggInterstitialAd.loadAd();
                startActivity(intent);
                Log.d("GGADS","Ad Closed");
            }
            @Override public void onAdLeftApplication() {
                Log.d("GGADS","Ad Left Application");
            }
        };

// Set the listener to the GGInterstitialAd
        ggInterstitialAd.setListener(listener);

// Load the Interstitial Ad
        ggInterstitialAd.loadAd();
    }
    /**
     * Releases the interstitial created in adlod.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ggInterstitialAd.destroy();
    }
    /**
     * Reads the table once; no other method here reloads it, so rows added or deleted later show
     * only when this activity is created again.
     */
    void getData(){
        tracks=db.getAllTrack();
        mLayoutManager = new GridLayoutManager(FavoriteActivity.this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new FavoriteActivity.GridSpacingItemDecoration(1, dp(0), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        trackAdapter=new TrackAdpater(FavoriteActivity.this,tracks);
        recyclerView.setAdapter(trackAdapter);
        // An empty table still gets an adapter with zero items, and the message becomes visible.
        if(tracks.size()==0){
            nomusic.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Binds each stored Track to a more_video_list row and opens the player on tap.
     */
    class TrackAdpater extends RecyclerView.Adapter<FavoriteActivity.TrackAdpater.MyViewHolder> {

        private Context mContext;
        private List<Track> trackList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name,name2;
            public ImageView thumbnail;
            public RelativeLayout ril;

            public MyViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                name = view.findViewById(R.id.name);
                name.setTypeface(tf);
                ril= view.findViewById(R.id.ril);
                name2 = view.findViewById(R.id.name2);
                name2.setTypeface(tf);

            }
        }

        public TrackAdpater(Context mContext, List<Track> trackList) {
            this.mContext = mContext;
            this.trackList = trackList;
        }

        @Override
        public FavoriteActivity.TrackAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.more_video_list, parent, false);

            return new FavoriteActivity.TrackAdpater.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FavoriteActivity.TrackAdpater.MyViewHolder holder, final int position) {
            final Track track = trackList.get(position);
            holder.name.setText(track.getTname());
            holder.name2.setText(track.getAname());

            // The img column holds text, and Glide loads whatever that string points to; the
            // picture does not come from the audio file.
            Glide.with(mContext).load(track.getImg()).into(holder.thumbnail);
            holder.ril.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the activity's list, the same instance as trackList, with the player
                    // through static fields along with the tapped index.
                    AppData.tracks=tracks;
                    AppData.pos=position;
                    // The Intent is stored in the field rather than a local so that onAdClosed can
                    // start it after the ad.
                    intent=new Intent(FavoriteActivity.this,PLayActivity.class);
                    if(active.equals("no")){
                        Log.d("ACTIVE","NO");
                        // If the ad has not finished loading, the tap opens the player at once
                        // instead of waiting.
                        if (ggInterstitialAd.isAdLoaded())
                        {
                            ggInterstitialAd.show();
                        }
                        else {
                            startActivity(intent);
                        }
                    }
                    else {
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
     * Splits spacing across spanCount columns with integer pixel math. For spanCount 2, spacing 10
     * and includeEdge false, column 1 gets left 1*10/2 = 5 and right 10 - 2*10/2 = 0.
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
            int column = position % spanCount; // item column

            // The outer edges get the full spacing and each inner gap is shared, so neighbouring
            // items add up to spacing between them.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dp(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
