/*
 * Chooses a filter for media snapshots from the MIME type of an intent. A type starting with
 * "image" gets the image filter, one starting with "video" gets the video filter, and any other
 * type, or none, gets the accept-all filter. The three filters are built once per selector and
 * reused on every call.
 */
package com.bratano.gallery.getcontent;

import android.content.Intent;

import com.bratano.gallery.model.MediaSnapshot;

import rx.functions.Func1;

public class FilterSelector implements FilterSource {

    private final Intent intent;
    private final Func1<MediaSnapshot,Boolean> imageFilter = new ImageFilter(this);
    private final Func1<MediaSnapshot,Boolean> videoFilter = new VideoFilter(this);
    private final Func1<MediaSnapshot,Boolean> allFilter = new AcceptAllFilter(this);

    public FilterSelector(Intent intent){
        this.intent = intent;
    }

    @Override
    public Func1<MediaSnapshot,Boolean> getFilter(){
        Func1<MediaSnapshot,Boolean> filter;
        String type = intent.getType();
        if (type != null && type.startsWith("image")) {
            filter = imageFilter;
        } else if (type != null && type.startsWith("video")) {
            filter = videoFilter;
        } else {
            filter = allFilter;
        }
        return filter;
    }
}
