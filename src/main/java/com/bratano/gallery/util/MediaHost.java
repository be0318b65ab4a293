/*
 * Contract for a host supplying the current media snapshot and context, with refresh and reset.
 */
package com.bratano.gallery.util;

import android.content.Context;

import com.bratano.gallery.model.MediaSnapshot;

public interface MediaHost {

    MediaSnapshot getCurrentSnapshot();

    void refresh();

    Context getContext();

    void reset();
}
