package com.bratano.gallery.getcontent;

import com.bratano.gallery.model.MediaSnapshot;

import rx.functions.Func1;

/**
 * Interface to get any kind of filter
 */
public interface FilterSource {
    /**
     * Returns a predicate for Observable.filter; true keeps the snapshot.
     */
    Func1<MediaSnapshot,Boolean> getFilter();
}
