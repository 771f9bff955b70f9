/*
 * Checks the four top-list screens against the server started by JamendoTest. Each screen lists
 * names in the server's order, and a tap on a row stores that item in AppData and starts its
 * detail screen. listsThenTaps waits for the adapter, lays the list out, compares the leading
 * names, taps the second row and checks the started class. The tests then read AppData and the
 * request URLs the server recorded.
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

import java.util.Arrays;

/** The screens behind Home's "more" links for artists, albums, playlists and tags. */
@RunWith(RobolectricTestRunner.class)
public class TopListsTest extends JamendoTest {

    /** Opens the screen, checks it lists these names first, in this order, then taps the second row. */
    static TopListActivity listsThenTaps(Class<? extends TopListActivity> type, Class<?> detail, String... first) throws Exception {
        TopListActivity screen = Robolectric.buildActivity(type).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // An adapter appears only once the answer has been handled, so waiting on it avoids
        // reading an empty list.
        await(() -> list.getAdapter() != null);
        HomeStart.layOut(list);
        for (int i = 0; i < first.length; i++) {
            // Names are read from laid-out children, so each expected name must fall within the
            // rows that layOut binds.
            assertEquals(first[i], ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // The second row (index 1) is tapped, so the ids checked afterwards, 104, 201 and 302,
        // belong to each list's second item.
        list.getChildAt(1).performClick();
        assertEquals(detail.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        return screen;
    }

    @Test
    public void topArtistsAlbumsAndPlaylistsOpenTheirDetailScreens() throws Exception {
        listsThenTaps(TopArtistActivity.class, ArtistDetailActivity.class, "Ada Lune", "Dune Static", "Brass Harbour",
                "Cedar Choir", "Eira Vale", "Fjord Lights");
        assertEquals("104", AppData.artist.getId());
        listsThenTaps(TopAlbumActivity.class, AlbumDetailActivity.class, "Static Bloom", "Winter Letters", "Summer Letters",
                "Harbour Lights", "Open Choir", "Night Static", "Vale Songs", "North Lines");
        assertEquals("201", AppData.album.getId());
        listsThenTaps(TopPlaylistActivity.class, PlaylistDetailActivity.class, "Road Trip", "Late Night", "Morning Mix", "Focus");
        assertEquals("302", AppData.playList.getId());
        // The server is new for each test, so exactly three requests ending in "&limit=all" means
        // the artist, album and playlist screens each asked once.
        assertEquals(3, jamendo.requests.stream().filter(r -> r.endsWith("&limit=all")).count());
    }

    @Test
    public void popularTagsComeMostFrequentFirst() throws Exception {
        // Tags must come most frequent first, and the tap on the second row must store "pop" with
        // "6 tracks" shown in its name2 view.
        TopListActivity screen = listsThenTaps(PopularTagActivity.class, TagDetailActivity.class, "melodic", "pop", "electronic", "guitar");
        assertEquals("pop", AppData.tag.getTag());
        assertEquals("6 tracks", ((TextView) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(1)
                .findViewById(R.id.name2)).getText().toString());
        assertTrue(jamendo.requests.get(0).contains("order=popularity_total"));
    }

    @Test
    public void aRefusedRequestShowsTheEmptyText() throws Exception {
        // With AppData.jkey set to "", each screen must end up showing nomusic within await's ten
        // seconds, or await throws.
        AppData.jkey = "";
        for (Class<? extends TopListActivity> type : Arrays.asList(TopArtistActivity.class, PopularTagActivity.class)) {
            TopListActivity screen = Robolectric.buildActivity(type).setup().get();
            await(() -> screen.findViewById(R.id.nomusic).getVisibility() == View.VISIBLE);
        }
    }
}
