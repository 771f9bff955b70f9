/*
 * Lists the .mp3 files found under the app's folder on external storage and opens OffPLayActivity
 * for the one the user taps, sometimes after an interstitial ad. onCreate reads the "active"
 * preference, starts loading an interstitial and a banner ad, then walks the folder tree into
 * tracks and gives that list to TrackAdpater. A tap publishes the list and the tapped index
 * through static fields on AppData and stores the launch Intent in the intent field. That Intent
 * is started at once, or later by the interstitial's close callback. The adapter reads embedded
 * cover art from each file as its row is bound.
 */
package com.garbelix.musicdownload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DownloadListActivity extends AppCompatActivity {
    /**
     * Roboto typeface loaded once in onCreate and applied to the header, the empty-list text and
     * both labels of every row.
     */
    Typeface tf;
   TextView sl;
    RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    TrackAdpater trackAdapter;
    /**
     * Filled in place by loadmp3; the adapter keeps this same list instance and reads it directly.
     */
    private List<Track> tracks;

    GGInterstitialAd ggInterstitialAd;
    /**
     * Set on every row tap before any ad is shown; onAdClosed starts whichever Intent was stored
     * last.
     */
    Intent intent;
    TextView textM,textY,textW;
    private TextView nomusic;
    /**
     * Only the value "no" lets a tap show the interstitial; any other stored value opens the
     * player directly.
     */
    String active="no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        tf = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");

        // Falls back to "no" when the key has never been written, so a fresh install gets the ad
        // path.
        SharedPreferences prefs =getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        active = prefs.getString("active", "no");

        // adlod must run before any row can be tapped, because the click handler and onDestroy
        // both call methods on ggInterstitialAd.
        adlod();
        loadNative();

        nomusic= findViewById(R.id.nomusic);
        nomusic.setTypeface(tf);
        sl= findViewById(R.id.sl);
        sl.setTypeface(tf);

        recyclerView =  findViewById(R.id.recycler_view);
        tracks = new ArrayList<>();
        // When this path does not exist or is not a directory, loadmp3 adds nothing and the
        // empty-list message is shown.
        File yourDir = new File(Environment.getExternalStorageDirectory(), AppData.foldername);
        loadmp3(yourDir.getPath());
        // Shown once the whole tree has been walked, so an empty or missing folder shows it too.
        if (tracks.size() == 0) {
            nomusic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks the folder tree recursively, adding each file whose name ends in ".mp3", in any case.
     */
    private void loadmp3(String root){
        // Every call, including each recursive one, adds to the one list that onCreate started.
        String[] mp3Pattern = {"mp3"};
        File f = new File(root);
        if (f.isDirectory()) {
            // listFiles returns null for a directory that cannot be read, and the check skips that
            // case just like an empty folder.
            File children[] = f.listFiles();
            if (null != children && children.length > 0) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        // The walk is depth first, so a subfolder's files join the list where that
                        // subfolder comes in listFiles order.
                        loadmp3(child.getAbsolutePath());
                    } else {
                        for (int i = 0; i < mp3Pattern.length; i++) {
                            // Lowercasing with the root locale keeps the match the same on every
                            // device locale. For example "Song.MP3" becomes "song.mp3" and
                            // matches, while "song.mp3.txt" does not.
                            if (child.getName().toLowerCase(Locale.ROOT).endsWith("." + mp3Pattern[i])) {
                                // The file name becomes the title and the absolute path goes in
                                // the mp3 field; the other text fields stay empty, so name2 shows
                                // nothing for these rows.
                                tracks.add(new Track("",child.getName(),"","","","",child.getAbsolutePath(),new ArrayList<Tag>()));
                                Log.d("FILENAME", child.getName());
                            }
                        }
                        // This block runs for every plain file found, .mp3 or not, and each pass
                        // builds a new adapter on the same list. A folder tree with no plain files
                        // never gets an adapter, so the list stays blank.
                        mLayoutManager = new GridLayoutManager(this, 1);
                        recyclerView.setLayoutManager(mLayoutManager);
                        // Each call adds one more decoration on top of the earlier ones; with
                        // dp(0) spacing every offset they produce is zero.
                        recyclerView.addItemDecoration(new DownloadListActivity.GridSpacingItemDecoration(1, dp(0), true));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        trackAdapter = new TrackAdpater(DownloadListActivity.this, tracks);
                        recyclerView.setAdapter(trackAdapter);
                    }
                }
            }
        }
    }
    /**
     * Loads the banner ad view from the layout; its callbacks only write to the log.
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
     * Creates the interstitial for AppData.AdId1, attaches the listener and starts the first load.
     * A row tap later checks isAdLoaded to choose between showing the ad and opening the player.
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
            // Requests the next ad before opening the player, so a later tap can show a fresh one;
            // the player opens only once this ad is dismissed.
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
     * Releases the interstitial that adlod created for this activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        ggInterstitialAd.destroy();
    }
    /**
     * Binds each Track in the shared list to a more_video_list row and wires the tap that opens
     * the player.
     */
    class TrackAdpater extends RecyclerView.Adapter<DownloadListActivity.TrackAdpater.MyViewHolder> {

        private Context mContext;
        private List<Track> trackList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name,name2;
            public ImageView thumbnail;
            public RelativeLayout ril;

            /**
             * Looks up the row views once per holder and applies the shared typeface to both
             * labels.
             */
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
        public DownloadListActivity.TrackAdpater.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.more_video_list, parent, false);

            return new DownloadListActivity.TrackAdpater.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DownloadListActivity.TrackAdpater.MyViewHolder holder, final int position) {
            final Track track = trackList.get(position);
            holder.name.setText(track.getTname());
            holder.name2.setText(track.getAname());

            // A new retriever is built per bind and reads the file synchronously on the main
            // thread to pull embedded cover art; it is released once read.
            MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
            byte[] imgData1 = null;
            // A file that cannot be opened or read gets the placeholder image like one without art.
            try {
                metaRetriver.setDataSource(track.getMp3());
                imgData1 = metaRetriver.getEmbeddedPicture();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                metaRetriver.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An embedded picture is decoded at its full stored size; a file without one gets the
            // downld drawable through Glide.
            if (imgData1 != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgData1, 0, imgData1.length);
                holder.thumbnail.setImageBitmap(bitmap);
            } else {
                Glide.with(mContext).load(R.drawable.downld).into(holder.thumbnail);
            }
            // The listener captures this bind's position, so it must be set again on each bind for
            // the reused row to open the right track.
            holder.ril.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player reads the whole list and the start index from these static fields
                    // rather than from Intent extras.
                    AppData.tracks=trackList;
                    AppData.pos=position;
                    intent=new Intent(DownloadListActivity.this,OffPLayActivity.class);
                    if(active.equals("no")){
                        Log.d("ACTIVE","NO");
                        // When the ad is shown, the player starts from onAdClosed instead of here;
                        // when no ad is ready yet, it opens at once.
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
     * Spreads a fixed spacing over spanCount columns with integer pixel math. For spanCount 3,
     * spacing 30 and includeEdge true, column 1 gets left 30 - 1*30/3 = 20 and right 2*30/3 = 20.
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

            // With the edge included, the outer sides get the full spacing and each inner gap is
            // split so that the two neighbours' shares add up to spacing.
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
