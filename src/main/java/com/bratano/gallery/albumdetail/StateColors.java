/*
 * Maps two resource state names, as described by ResourceStateNames, to color integers.
 */
package com.bratano.gallery.albumdetail;

import com.bratano.services.ResourceStateNames;

import java.util.HashMap;

final class StateColors extends HashMap<String, Integer> {

    StateColors() {
        put(ResourceStateNames.describe(3), 0xFFFF0000);
        put(ResourceStateNames.describe(1), 0xFF00FF00);
    }
}
