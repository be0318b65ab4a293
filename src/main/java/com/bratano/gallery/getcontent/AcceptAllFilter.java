package com.bratano.gallery.getcontent;

import com.bratano.gallery.model.MediaSnapshot;

import rx.functions.Func1;

/**
 * Filter to accept all files. This is used with
 * {@link rx.Observable#filter(rx.functions.Func1)}.
 */
class AcceptAllFilter implements Func1<MediaSnapshot, Boolean>{

    final FilterSelector selector;

    AcceptAllFilter(FilterSelector selector){
        this.selector = selector;
    }
    @Override public Boolean call(MediaSnapshot snapshot) {
        // Accepts every item, including ones that are neither image nor video.
        return Boolean.TRUE;
    }
}
