// Stand-in for Flurry Analytics' FlurryAgent, which no registry here serves. Events are dropped.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
