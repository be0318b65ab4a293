// Stand-in for Crashlytics (com.crashlytics.android), which no registry here serves. Keys and log
// lines are dropped; nothing is reported.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {

    public static void setString(String key, String value) {
    }

    public static void log(String msg) {
    }
}
