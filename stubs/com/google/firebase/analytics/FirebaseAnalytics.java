// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served by the
// registry): one instance per process that keeps the logged events in memory and writes them to
// logcat instead of sending them to Google.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    public static final class Event { public static final String SCREEN_VIEW = "screen_view"; private Event() {} }
    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
        private Param() {}
    }

    /** One logged event: its name and its parameters. */
    public static final class Logged {
        public final String name;
        public final Bundle params;
        Logged(String name, Bundle params) { this.name = name; this.params = params; }
        @Override public String toString() { return name + " " + params; }
    }

    private static FirebaseAnalytics instance;
    private final List<Logged> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Logged logged = new Logged(name, params == null ? new Bundle() : new Bundle(params));
        events.add(logged);
        Log.i("FirebaseAnalytics", logged.toString());
    }

    private final java.util.Map<String, String> userProperties = Collections.synchronizedMap(new java.util.HashMap<>());

    /** A user property that later events carry; a null value clears it. */
    public void setUserProperty(String name, String value) {
        if (value == null) userProperties.remove(name); else userProperties.put(name, value);
        Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
    }

    /** The events logged so far in this process, oldest first. */
    public List<Logged> getLoggedEvents() {
        synchronized (events) { return new ArrayList<>(events); }
    }
}
