/*
 * Checks the favourites database and the two screens that list what is on the device, with no
 * network involved. FavoriteActivity shows tracks saved through DatabaseHelper, and
 * DownloadListActivity shows .mp3 files under AppData.foldername on external storage. The helpers
 * build a Track with fixed fields, count adapter items and test whether the nomusic view is
 * visible, and PlayerTest reuses them. Rows and files written within a test are read by the
 * screens built after them in that test.
 */
package com.garbelix.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

/** The screens that list what this device holds: favourites and downloads. */
@RunWith(RobolectricTestRunner.class)
public class LocalListsTest {

    static Track track(String id) {
        return new Track(id, "Track " + id, "Artist", "201", "cc", "img", "http://x/" + id + ".mp3", new ArrayList<Tag>());
    }

    /**
     * Counts adapter items rather than laid-out children, and gives 0 when the screen never set an
     * adapter.
     */
    static int shown(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static boolean empty(Activity screen) {
        return screen.findViewById(R.id.nomusic).getVisibility() == View.VISIBLE;
    }

    @Test
    public void databaseChecksDuplicatesAndDeletes() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertFalse(db.checkDuplicate("7"));
        // A null id must give false rather than throw.
        assertFalse(db.checkDuplicate(null));
        db.insertTrack(track("7"));
        db.insertTrack(track("7"));
        db.insertTrack(track("8"));
        assertTrue(db.checkDuplicate("7"));
        // "7" was inserted twice, yet one delete must leave no "7" and only "8" in the table. So
        // either a duplicate insert adds no row or deleteTrack removes every row with that id.
        db.deleteTrack(track("7"));
        assertFalse(db.checkDuplicate("7"));
        assertEquals("8", db.getAllTrack().get(0).getTid());
        assertEquals(1, db.getAllTrack().size());
    }

    @Test
    public void favouritesListSavedTracksOrSayNone() {
        FavoriteActivity none = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertTrue(empty(none));
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertTrack(track("1"));
        db.insertTrack(track("2"));
        FavoriteActivity two = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        assertEquals(2, shown(two));
        assertFalse(empty(two));
    }

    @Test
    public void downloadsListTheMp3FilesOfTheFolderAndItsSubfolders() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppData.foldername);
        // Before the folder exists, and again while it holds only empty subfolders, the screen
        // must show the nomusic text.
        assertTrue(empty(Robolectric.buildActivity(DownloadListActivity.class).setup().get()));
        File deeper = new File(folder, "b/c");
        assertTrue(deeper.mkdirs());
        assertTrue(empty(Robolectric.buildActivity(DownloadListActivity.class).setup().get()));
        // Four of these five names end in .mp3, and two of those lie in subfolders, so 4 rows
        // means a recursive search that leaves cover.jpg out.
        for (String name : new String[]{"a.mp3", "b/one.mp3", "b/c/two.mp3", "b/c/cover.jpg", "d.mp3"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        DownloadListActivity screen = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        assertEquals(4, shown(screen));
        assertFalse(empty(screen));
    }

    @Test
    public void anUnreadableDownloadIsStillListed() throws Exception {
        File bad = new File(Environment.getExternalStorageDirectory(), AppData.foldername + "/bad.mp3");
        assertTrue(bad.getParentFile().mkdirs() && bad.createNewFile());
        // Makes the metadata retriever throw for this path. The row count is taken from laid-out
        // children, so the file must still get a bound row.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(bad.getAbsolutePath()), new IllegalArgumentException("corrupt"));
        DownloadListActivity screen = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        assertEquals(1, HomeStart.layOut(screen.findViewById(R.id.recycler_view)).getChildCount());
    }
}
