package com.garbelix.musicdownload;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

import jamendo.JamendoServer;

/** Runs the Jamendo stand-in for each test and points the app at it. */
public abstract class JamendoTest {
    protected JamendoServer jamendo;

    @Before
    public void startJamendo() throws Exception {
        jamendo = JamendoServer.start();
        // AppData is static; setting api and jkey before each test undoes a test that changed
        // them.
        AppData.api = jamendo.base();
        AppData.jkey = "test-client";
        // every source the player is given can be played, as if it streamed
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
    }

    @After
    public void stopJamendo() {
        jamendo.stop();
    }

    /** Lets Volley's answers reach the main looper until the condition holds, for ten seconds at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, 10 s, checking before each round.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last check after the final round.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for the screen");
        }
    }
}
