/*
 * Rx predicate that keeps only data source events whose snapshot equals the ItemImage's snapshot,
 * read at each call rather than at construction.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.model.dataSource.event.DataSourceEvent;

import rx.functions.Func1;

class SnapshotMatchFunction implements Func1<DataSourceEvent, Boolean> {
    final ItemImage image;

    SnapshotMatchFunction(ItemImage image) {
        this.image = image;
    }

    @Override
    public Boolean call(DataSourceEvent item) {
        return item.getSnapshot().equals(image.snapshot);
    }
}
