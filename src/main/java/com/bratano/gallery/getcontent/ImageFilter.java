package com.bratano.gallery.getcontent;

import com.bratano.gallery.model.MediaSnapshot;

import rx.functions.Func1;

/**
 * Filter to accept only image files. This is used with
 * {@link rx.Observable#filter(rx.functions.Func1)}.
 */
class ImageFilter implements Func1<MediaSnapshot, Boolean> {

    final FilterSelector selector;

    ImageFilter(FilterSelector selector){
        this.selector = selector;
    }
    @Override public Boolean call(MediaSnapshot item) {
        // Keeps items whose isImage is true; the selector reference is not read here.
        return item.isImage();
    }
}
