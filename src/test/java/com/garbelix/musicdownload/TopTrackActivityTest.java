/*
 * Checks TopTrackActivity's tabs, paging and row taps against the server. count gives -1 before
 * any adapter exists, so a wait can tell "no answer yet" from an empty answer. nameAt lays the
 * list out at 480 by 800 pixels, so only the first rows are bound, which leaves the list room to
 * scroll. answered checks that the latest dialog has closed, so a wait after a tab tap does not
 * accept the previous tab's list.
 */
package com.garbelix.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopTrackActivityTest extends JamendoTest {

    static RecyclerView list(TopTrackActivity screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    static int count(TopTrackActivity screen) {
        RecyclerView.Adapter<?> adapter = list(screen).getAdapter();
        // -1 rather than 0, so "no adapter yet" differs from "no rows".
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Lays the list out at a phone's size, shorter than all its rows, and gives the name at that position. */
    static String nameAt(TopTrackActivity screen, int position) {
        RecyclerView list = list(screen);
        list.measure(0, 0);
        // The position asked for must fall within this 480 by 800 area, or it has no view holder
        // to read.
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    /** Whether the loading dialog of the last request has closed, so its answer is on screen. */
    static boolean answered() {
        // The closing of the latest dialog marks that the last request's answer has been handled.
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    boolean asked(String text) {
        return jamendo.requests.stream().anyMatch(r -> r.contains(text));
    }

    @Test
    public void tabsChangeTheOrderSent() throws Exception {
        TopTrackActivity screen = Robolectric.buildActivity(TopTrackActivity.class).setup().get();
        // A page holds 24 tracks. The default tab asks for downloads_week, the m tab for
        // popularity_month and the y tab for popularity_total, and each order puts a different
        // track first.
        await(() -> count(screen) == 24);
        assertTrue(asked("order=downloads_week"));
        assertEquals("September Sun", nameAt(screen, 0));
        screen.findViewById(R.id.m).performClick();
        await(() -> asked("order=popularity_month") && answered() && count(screen) == 24);
        assertEquals("Beach Letter", nameAt(screen, 0));
        screen.findViewById(R.id.y).performClick();
        await(() -> asked("order=popularity_total") && answered() && count(screen) == 24);
        assertEquals("Slow Snow", nameAt(screen, 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        TopTrackActivity screen = Robolectric.buildActivity(TopTrackActivity.class).setup().get();
        await(() -> count(screen) == 24);
        nameAt(screen, 0);
        // Scrolling far past the end brings the last row into view, which must ask for the next
        // page at offset 24, right after the 24 rows shown.
        list(screen).scrollBy(0, 100000);
        await(() -> asked("offset=24"));
    }

    @Test
    public void aRowTappedAfterATabFailedOpensTheTrackItShows() throws Exception {
        TopTrackActivity screen = Robolectric.buildActivity(TopTrackActivity.class).setup().get();
        await(() -> count(screen) == 24);
        String third = nameAt(screen, 2);
        // Pointing the API under gone/ makes the m tab's request fail. The old rows stay bound,
        // and a tap on the third one must still queue the track it shows.
        AppData.api = jamendo.base() + "gone/";
        screen.findViewById(R.id.m).performClick();
        await(() -> asked("gone/") && screen.findViewById(R.id.nomusic).getVisibility() == View.VISIBLE);
        list(screen).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ril).performClick();
        assertEquals(third, AppData.tracks.get(AppData.pos).getTname());
    }
}
