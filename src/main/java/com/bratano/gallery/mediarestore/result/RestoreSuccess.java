/*
 * Records a successful restore as a RestoreResult that also carries the TimeRange produced for the
 * media item, read through getResult.
 */
package com.bratano.gallery.mediarestore.result;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.TimeRange;

public class RestoreSuccess extends RestoreResult {

    private final TimeRange result;

    public RestoreSuccess(MediaItem item, TimeRange result) {
        super(item);
        this.result = result;
    }

    public TimeRange getResult() {
        return result;
    }
}
