/*
 * Checks the screens that reuse TopTrackActivity's list for other queries: search, best of a
 * month, and the album, artist, playlist and tag detail screens. Each test puts its query in
 * AppData before building the screen. lists then compares the sl title and the laid-out row names
 * with the expected ones, ignoring order.
 */
package com.garbelix.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The screens that list some of the tracks: search, best of a month and the detail screens. */
@RunWith(RobolectricTestRunner.class)
public class TrackListsTest extends JamendoTest {

    /** Opens the screen, waits for its list and checks it holds exactly these tracks. */
    static TopTrackActivity lists(Class<? extends TopTrackActivity> type, String title, String... names) throws Exception {
        TopTrackActivity screen = Robolectric.buildActivity(type).setup().get();
        // count gives -1 until an adapter exists, so this wait ends on any answer, including one
        // with no rows.
        await(() -> TopTrackActivityTest.count(screen) >= 0);
        assertEquals(title, ((TextView) screen.findViewById(R.id.sl)).getText().toString());
        // Comparing TreeSets ignores order and counts a repeated name once. Only laid-out children
        // are read, so every expected row must fit the layOut area.
        assertEquals(new TreeSet<>(Arrays.asList(names)), new TreeSet<>(shown(screen)));
        return screen;
    }

    static List<String> shown(TopTrackActivity screen) {
        RecyclerView list = HomeStart.layOut(TopTrackActivityTest.list(screen));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchListsTheMatchesAndOpensThePlayerOnATap() throws Exception {
        AppData.search = "letter";
        TopTrackActivity screen = lists(SearchActivity.class, "Search: letter", "Frost Letter", "Beach Letter",
                "January Rain", "Slow Snow", "September Sun", "October Waves");
        // The server's answer to "letter" holds these six tracks, and the first request must carry
        // search=letter.
        assertTrue(jamendo.requests.get(0).contains("search=letter"));
        List<String> names = shown(screen);
        // Tapping the third laid-out row must start PLayActivity with position 2 and the whole
        // list of 6 in AppData.tracks, in the order shown.
        TopTrackActivityTest.list(screen).getChildAt(2).performClick();
        assertEquals(PLayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, AppData.pos);
        assertEquals(names.get(2), AppData.tracks.get(2).getTname());
        assertEquals(6, AppData.tracks.size());
    }

    @Test
    public void searchThatFindsNothingSaysSo() throws Exception {
        AppData.search = "no such song";
        // No expected names: the wait still ends because an adapter with 0 items is set, and
        // nomusic must then be visible.
        TopTrackActivity screen = lists(SearchActivity.class, "Search: no such song");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nomusic).getVisibility());
    }

    @Test
    public void bestOfAMonthListsWhatASearchForItFinds() throws Exception {
        AppData.bestof = "June";
        // The screen is titled from AppData.bestof, and for "June" the server answers with one
        // track.
        lists(BetsofActivity.class, "Best of June", "June Dawn");
    }

    @Test
    public void detailScreensListTheirItemsTracks() throws Exception {
        // Each detail screen takes its title from the item's name in AppData, so one test can
        // build the four screens in turn, resetting AppData before each.
        AppData.album = new Album("203", "Open Choir", "103", "Cedar Choir", "");
        lists(AlbumDetailActivity.class, "Open Choir", "March of Voices", "Choral Light", "Meditative Hall");
        AppData.artist = new Artist("101", "Ada Lune", "", "");
        lists(ArtistDetailActivity.class, "Ada Lune", "January Rain", "Frost Letter", "Slow Snow",
                "September Sun", "Beach Letter", "October Waves");
        AppData.playList = new PlayList("302", "Late Night", "");
        lists(PlaylistDetailActivity.class, "Late Night", "November Circuit", "Night Engine", "July Fjord");
        AppData.tag = new Tag("Chillout");
        lists(TagDetailActivity.class, "Chillout", "Harbour Blues", "April Static", "July Fjord", "November Circuit");
    }
}
