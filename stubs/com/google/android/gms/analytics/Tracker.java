// Stand-in for Google Analytics' Tracker (play-services-analytics), which no registry here
// serves. Hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
