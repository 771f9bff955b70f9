/*
 * Stand-in for Facebook's app events (ad measurement that needs a Facebook app id and Facebook's
 * servers): it writes each event to the log on this device only.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", eventName);
    }
}
