package com.bratano.gallery.getcontent;

import com.bratano.gallery.model.MediaSnapshot;

import rx.functions.Func1;

/**
 * Filter to accept only video files. This is used with
 * {@link rx.Observable#filter(rx.functions.Func1)}.
 */
class VideoFilter implements Func1<MediaSnapshot, Boolean>{

    final FilterSelector selector;

    VideoFilter(FilterSelector selector){
        this.selector = selector;
    }
    @Override public Boolean call(MediaSnapshot snapshot) {
        // Keeps items whose isVideo is true; the selector reference is not read here.
        return snapshot.isVideo();
    }
}
