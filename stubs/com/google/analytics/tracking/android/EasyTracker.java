/*
 * Stand-in for Google Analytics' EasyTracker (its server can't be reached here): one tracker,
 * which keeps the hits it is handed.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();
    public Context context;

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public static Tracker getTracker() {
        return TRACKER;
    }

    /**
     * Here this only stores the context; the real EasyTracker also loads its settings from the
     * app's resources.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
