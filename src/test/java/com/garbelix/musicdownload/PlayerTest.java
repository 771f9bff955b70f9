/*
 * Checks the online and offline players: which source the media player holds, whether it plays,
 * the name shown, and what prev, next, play, fav and download do. playing puts a three-track queue
 * in AppData.tracks and AppData.pos before building PLayActivity, while next builds a player from
 * the intent a tapped screen recorded. JamendoTest gives every data source a 180-second duration
 * with no preparation delay, so any URL or file path can be set and started.
 */
package com.garbelix.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends JamendoTest {

    /** Starts the screen that the tap on this activity asked for. */
    static PLayActivity next(Activity from) {
        // Consumes the intent that the earlier tap recorded. The class is chosen by the component
        // name's ending, because OffPLayActivity is a PLayActivity subclass and both are returned
        // under that type.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends PLayActivity> type = intent.getComponent().getClassName().endsWith("OffPLayActivity")
                ? OffPLayActivity.class : PLayActivity.class;
        PLayActivity player = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during setup, so the player has started before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    static void assertPlays(PLayActivity player, String source, String name) {
        // Both sides are wrapped as DataSource, so a remote URL and a local file path compare the
        // same way.
        assertEquals(DataSource.toDataSource(source), shadowOf(player.player).getDataSource());
        assertTrue(player.player.isPlaying());
        assertEquals(name, ((TextView) player.findViewById(R.id.name)).getText().toString());
    }

    /**
     * Only the first three ids are used, and playback starts at position 0.
     */
    static PLayActivity playing(String... ids) {
        AppData.tracks = Arrays.asList(LocalListsTest.track(ids[0]), LocalListsTest.track(ids[1]), LocalListsTest.track(ids[2]));
        AppData.pos = 0;
        PLayActivity player = Robolectric.buildActivity(PLayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    @Test
    public void aHomeTrackTapPlaysThatTrack() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivityTest.awaitRows(home);
        RecyclerView row = HomeStart.layOut(home.findViewById(R.id.recycler_view2));
        // Taps the thumbnail of the second laid-out row (index 1), so the player must open at
        // position 1 and stream the server's audio/1008.mp3.
        row.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        PLayActivity player = next(home);
        assertEquals(1, player.pos);
        assertPlays(player, jamendo.base() + "audio/1008.mp3", "Choral Light");
        // Playing toggles to paused, and the button's label then reads "Play".
        player.findViewById(R.id.play).performClick();
        assertEquals("Play", ((TextView) player.findViewById(R.id.play)).getText().toString());
    }

    @Test
    public void nextAndPreviousStopAtTheEnds() {
        PLayActivity player = playing("1", "2", "3");
        // Prev at position 0 stays at 0. The three nexts that follow, from 0 in a queue of three,
        // must stop at 2 rather than wrap, and the prev after them goes back to 1, which is "Track
        // 2".
        player.findViewById(R.id.prev).performClick();
        assertEquals(0, player.pos);
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.next).performClick();
        player.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, player.pos);
        assertPlays(player, "http://x/3.mp3", "Track 3");
        player.findViewById(R.id.prev).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPlays(player, "http://x/2.mp3", "Track 2");
    }

    @Test
    public void favouriteSavesThenRemovesTheTrack() {
        PLayActivity player = playing("4", "5", "6");
        // The first tap saves the track and relabels the button; the second removes it, so a
        // freshly built favourites screen is empty again.
        player.findViewById(R.id.fav).performClick();
        assertEquals("Remove favourite", ((TextView) player.findViewById(R.id.fav)).getText().toString());
        assertEquals(1, LocalListsTest.shown(Robolectric.buildActivity(FavoriteActivity.class).setup().get()));
        player.findViewById(R.id.fav).performClick();
        assertTrue(LocalListsTest.empty(Robolectric.buildActivity(FavoriteActivity.class).setup().get()));
    }

    @Test
    public void downloadAsksForTheMp3IntoTheAppFolder() {
        PLayActivity player = playing("7", "8", "9");
        player.findViewById(R.id.download).performClick();
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        // The download URI is the track's URL, and the file lands in the app folder named after
        // the track, e.g. "Track 7" becomes "Track 7.mp3".
        assertEquals("http://x/7.mp3", request.getUri().toString());
        File folder = new File(Environment.getExternalStorageDirectory(), AppData.foldername);
        assertEquals(new File(folder, "Track 7.mp3").getPath(), request.getDestination().getPath());
    }

    @Test
    public void theOfflinePlayerPlaysAListedFile() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), AppData.foldername + "/song.mp3");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        // The only file gives the first row. Its tap must open OffPLayActivity, which plays the
        // absolute path and shows the file name with its extension.
        HomeStart.layOut(list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        PLayActivity player = next(list);
        assertTrue(player instanceof OffPLayActivity);
        assertPlays(player, file.getAbsolutePath(), "song.mp3");
    }
}
