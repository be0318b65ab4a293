// Stand-in for the Apptimize SDK, which no registry here serves. Setup does nothing.
package com.apptimize;

import android.content.Context;

public final class Apptimize {

    private Apptimize() {
    }

    public static void setup(Context context, String appKey) {
    }
}
