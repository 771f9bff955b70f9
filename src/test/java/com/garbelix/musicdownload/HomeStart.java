/*
 * Drives the app's screens from a system property and prints each one as indented text, starting
 * from HomeActivity. start acts on each step in turn, and when a tap started another activity it
 * builds that activity from the recorded intent, so later steps act on the new screen. print lets
 * main-looper work run for about 1.5 seconds and then walks the view tree. layOut forces a
 * RecyclerView to create its rows so they can be read or clicked, and collect flattens one row's
 * texts into a line.
 */
package com.garbelix.musicdownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README), not a test: opens HomeActivity under Robolectric against the Jamendo
 * stand-in and prints what it shows. -Dtaps walks on, one step per comma: a view id to tap
 * ("more4"), a list id and a row ("recycler_view2:0"), or a search box id and text ("m=rain").
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStart extends JamendoTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        print(screen);
        // Empty steps, as from an unset property or a doubled comma, are skipped, so with no taps
        // only the first screen is printed.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            // The limit of 2 splits at the first colon or equals sign only, so "recycler_view2:0"
            // gives ["recycler_view2", "0"], "m=rain" gives ["m", "rain"], and "more4" stays one
            // element; a search text may itself hold ':' or '='.
            String[] step = tap.split("[:=]", 2);
            // The step's name is looked up at run time as an id resource of the app's package;
            // getIdentifier gives 0 for an unknown name.
            View view = screen.findViewById(screen.getResources().getIdentifier(step[0], "id", screen.getPackageName()));
            System.out.println("> " + tap);
            // The view's type picks the branch, not the separator: an EditText gets the text and a
            // search action, so its step needs a value after the separator.
            if (view instanceof EditText) {
                ((EditText) view).setText(step[1]);
                ((EditText) view).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            } else if (step.length > 1) {
                // The list is laid out first because rows get view holders only in a layout pass.
                // If the row itself takes no clicks, its first child is clicked instead.
                View row = layOut((RecyclerView) view).findViewHolderForAdapterPosition(Integer.parseInt(step[1])).itemView;
                (row.isClickable() ? row : ((ViewGroup) row).getChildAt(0)).performClick();
            } else {
                view.performClick();
            }
            // getNextStartedActivity consumes the recorded intent, so each started activity is
            // picked up once; the new screen is built from that intent, extras included, using the
            // class named in its component.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            print(screen);
        }
    }

    /**
     * Measures and lays the list out in a 20000 by 20000 pixel square, so the RecyclerView binds a
     * child for every row that fits there, not only a phone screen's worth; without a layout pass
     * it has no children. Returns the same list for chaining.
     */
    static RecyclerView layOut(RecyclerView list) {
        int size = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 20000, 20000);
        return list;
    }

    /**
     * Sleeps 50 ms and idles the main looper 30 times, so answers posted back from other threads
     * are handled before printing; a slower answer is missing from this print. The latest toast is
     * printed only if one has been shown.
     */
    static void print(Activity screen) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Depth-first walk that skips invisible or gone views together with their children. The indent
     * passes unchanged into groups, so only list rows get two extra spaces.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = layOut((RecyclerView) view);
            // The count comes from the adapter, so it can exceed the printed rows, and a list
            // without an adapter shows 0 rows.
            System.out.println(indent + "[" + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows]");
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder texts = new StringBuilder();
                collect(list.getChildAt(i), texts);
                System.out.println(indent + "  " + i + ": " + texts);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A TextView with empty text prints nothing, because it is not a ViewGroup either.
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Appends every TextView's text under the view in depth-first order, separated by " | "; for
     * example, a row with "Rain" and "Ada" gives "Rain | Ada". Unlike print, it does not check
     * visibility.
     */
    static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
