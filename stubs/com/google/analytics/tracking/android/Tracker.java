/*
 * Stand-in for Google Analytics' tracker: it keeps, in order, the hits it would send.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    public final List<String> hits = new ArrayList<String>();

    public void trackView(String view) {
        hits.add("view " + view);
    }

    public void trackEvent(String category, String action, String label, Long value) {
        hits.add("event " + category + "," + action + "," + label + "," + value);
    }
}
