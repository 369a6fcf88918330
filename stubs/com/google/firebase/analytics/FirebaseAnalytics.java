// Stand-in for Firebase Analytics: logEvent sends nothing; it keeps each event (name and
// parameters) in a list a test can read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<LoggedEvent> LOGGED = new ArrayList<>();

    /** Test only: one event as logEvent got it. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (LOGGED) {
            LOGGED.add(new LoggedEvent(name, params));
        }
    }

    /** Test only: the events logged so far, oldest first. */
    public static List<LoggedEvent> getLoggedEventsForTest() {
        synchronized (LOGGED) {
            return new ArrayList<>(LOGGED);
        }
    }

    /** Test only: forgets the events logged so far. */
    public static void clearLoggedEventsForTest() {
        synchronized (LOGGED) {
            LOGGED.clear();
        }
    }
}
