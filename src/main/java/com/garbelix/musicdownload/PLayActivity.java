/*
 * Takes the shared track list and start index at creation, and every change of pos goes through
 * play(), which builds a new MediaPlayer for the chosen track. The play button pauses or resumes
 * that player. The favourite button adds or removes the track's row in DatabaseHelper, keyed by
 * its tid. The download button hands the current track to the system DownloadManager. Button
 * labels are worked out again from the player's and the database's state each time, not kept in
 * fields of their own.
 */
package com.garbelix.musicdownload;

import android.app.DownloadManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Plays AppData.tracks from AppData.pos by streaming each track's audio URL; next and previous
 * move through the list and stop at its ends. A track can be saved as a favourite or downloaded
 * into AppData.foldername, where DownloadListActivity finds it.
 */
public class PLayActivity extends AppCompatActivity {
    Typeface tf;
    List<Track> tracks;
    /**
     * A local copy of AppData.pos; the arrows change it and never write it back to AppData.
     */
    int pos;
    /**
     * Replaced on every play() call; play() releases the previous instance first, so only the
     * latest one holds a stream.
     */
    MediaPlayer player;
    DatabaseHelper db;
    TextView name, name2;
    ImageView thumbnail;
    Button play, fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        tf = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
        tracks = AppData.tracks;
        pos = AppData.pos;
        db = new DatabaseHelper(this);
        thumbnail = findViewById(R.id.thumbnail);
        name = findViewById(R.id.name);
        name.setTypeface(tf);
        name2 = findViewById(R.id.name2);
        name2.setTypeface(tf);
        play = findViewById(R.id.play);
        fav = findViewById(R.id.fav);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the current state and then reads it back, so the label shows what the
                // player actually did.
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                showPlaying(player.isPlaying());
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last index instead of wrapping: with 5 tracks, pos can reach 4, and
                // a further tap does nothing.
                if (pos < tracks.size() - 1) {
                    pos++;
                    play();
                }
            }
        });
        findViewById(R.id.prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Likewise stops at 0 instead of wrapping to the end.
                if (pos > 0) {
                    pos--;
                    play();
                }
            }
        });
        fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Track track = tracks.get(pos);
                // A tid that is already stored means the tap removes it; otherwise the whole track
                // is inserted. The button is then redrawn from the database.
                if (db.checkDuplicate(track.getTid())) {
                    db.deleteTrack(track);
                } else {
                    db.insertTrack(track);
                }
                showFavourite();
            }
        });
        findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download(tracks.get(pos));
            }
        });
        // Comes last because play() writes to the views and reads the fields set above.
        play();
    }

    /** Shows the track at pos and starts streaming it once it is prepared. */
    void play() {
        Track track = tracks.get(pos);
        name.setText(track.getTname());
        name2.setText(track.getAname());
        Glide.with(this).load(track.getImg()).error(R.drawable.downld).into(thumbnail);
        showFavourite();
        // Releases the earlier player so its stream stops and its resources are freed before the
        // next one starts.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        // Playback begins only when asynchronous preparation finishes; until then the button keeps
        // the play state set just below.
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                showPlaying(true);
            }
        });
        showPlaying(false);
        try {
            // For streamed tracks this is a URL and for downloaded ones a local path;
            // setDataSource(String) accepts either.
            player.setDataSource(track.getMp3());
            player.prepareAsync();
        } catch (Exception e) {
            Toast.makeText(this, R.string.cannot_play, Toast.LENGTH_SHORT).show();
        }
    }

    void showPlaying(boolean playing) {
        play.setText(playing ? R.string.pause : R.string.play);
        play.setBackgroundResource(playing ? R.drawable.btn_pause : R.drawable.btn_play);
    }

    void showFavourite() {
        // Asks the database on every redraw instead of caching, keyed by the current track's tid.
        boolean saved = db.checkDuplicate(tracks.get(pos).getTid());
        fav.setText(saved ? R.string.fav_remove : R.string.fav_add);
        fav.setBackgroundResource(saved ? R.drawable.fav_on : R.drawable.fav_off);
    }

    /** Asks the download manager for the track's mp3, saved under its name in AppData.foldername. */
    void download(Track track) {
        File folder = new File(Environment.getExternalStorageDirectory(), AppData.foldername);
        // Creates the folder if it is missing; the boolean result is ignored, so an existing
        // folder is not treated as an error.
        folder.mkdirs();
        // Replaces characters that file names forbid with underscores, so a track named "A/B: C"
        // is saved as "A_B_ C.mp3".
        File file = new File(folder, track.getTname().replaceAll("[\\\\/:*?\"<>|]", "_") + ".mp3");
        // The download manager fetches the mp3 URL itself and keeps its notification visible after
        // completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(track.getMp3()))
                .setTitle(track.getTname())
                .setDestinationUri(Uri.fromFile(file))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(this, getString(R.string.downloading, AppData.foldername), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last player that play() created.
        player.release();
    }
}
