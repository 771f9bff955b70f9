/*
 * Robolectric tests that start HomeActivity and check its rows, the search hand-off, interstitial
 * gating and the cleanup of request threads. The helpers read a row's adapter count, read the
 * first row's name after layout, and wait through the inherited await until rows 2 to 5 have
 * loaded.
 */
package com.garbelix.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends JamendoTest {

    /**
     * Returns -1 when no adapter is set yet, which tells a row with no answer apart from a row
     * that answered empty.
     */
    static int count(HomeActivity home, int id) {
        RecyclerView list = home.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static String firstName(HomeActivity home, int id) {
        // A RecyclerView has child views only after layout, and getChildAt(0) depends on them.
        RecyclerView list = HomeStart.layOut(home.findViewById(id));
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    static void awaitRows(HomeActivity home) throws InterruptedException {
        // Waits until rows 2 through 5 each have at least one item; recycler_view and
        // recycler_view6 are counted without waiting.
        await(() -> count(home, R.id.recycler_view2) > 0 && count(home, R.id.recycler_view3) > 0
                && count(home, R.id.recycler_view4) > 0 && count(home, R.id.recycler_view5) > 0);
    }

    @Test
    public void showsTheStandInRowsTheCategoriesAndLogsInstall() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitRows(home);
        assertEquals(14, count(home, R.id.recycler_view));
        assertEquals(10, count(home, R.id.recycler_view2));
        assertEquals(8, count(home, R.id.recycler_view3));
        assertEquals(4, count(home, R.id.recycler_view4));
        assertEquals(6, count(home, R.id.recycler_view5));
        assertEquals(6, count(home, R.id.recycler_view6));
        // the orders Home asks for, as the stand-in's data ranks them
        assertEquals("Static Bloom", firstName(home, R.id.recycler_view3));
        assertEquals("Road Trip", firstName(home, R.id.recycler_view4));
        assertEquals("Ada Lune", firstName(home, R.id.recycler_view5));
        assertEquals("Ballad", firstName(home, R.id.recycler_view6));
        // The first AppEventsLogger entry must be the install event.
        assertEquals("install", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
    }

    @Test
    public void searchNeedsAKeywordAndHandsItOn() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditText box = home.findViewById(R.id.m);
        // Input made only of spaces counts as empty: it shows the warning toast and starts
        // nothing.
        box.setText("   ");
        home.findViewById(R.id.find).performClick();
        assertEquals("Enter serach keyword", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        box.setText("january rain");
        // The keyboard's search action is the second path in; it must open SearchActivity and
        // store the keyword exactly as typed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("january rain", AppData.search);
    }

    @Test
    public void gatedTapShowsTheInterstitialFirstUnlessActive() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.more4).performClick();
        // Without the preference, a gated tap logs exactly one interstitial and still opens the
        // list screen.
        assertEquals(1, ShadowLog.getLogsForTag("GGInterstitialAd").size());
        assertEquals(TopTrackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
                .edit().putString("active", "yes").commit();
        HomeActivity vip = Robolectric.buildActivity(HomeActivity.class).setup().get();
        vip.findViewById(R.id.more2).performClick();
        assertEquals(TopArtistActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        // Still one entry: the second Home, with "active" set to "yes", skipped the interstitial.
        assertEquals(1, ShadowLog.getLogsForTag("GGInterstitialAd").size());
        // The tap also leaves its key in DataUrl.vurl.
        assertTrue(DataUrl.vurl.equals("newmovie"));
    }

    static long volleyThreads() {
        // Counts Volley's network dispatcher threads across the whole process.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void destroyingHomeStopsItsRequestThreads() throws Exception {
        // Measured before Home starts, so threads left by other queues don't affect the
        // comparison.
        long before = volleyThreads();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        awaitRows(controller.get());
        controller.destroy();
        // Passes only once the count is back to its starting value, that is, once destroying Home
        // has stopped its queue.
        await(() -> volleyThreads() == before);
    }
}
