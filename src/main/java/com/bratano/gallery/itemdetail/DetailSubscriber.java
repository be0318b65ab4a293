package com.bratano.gallery.itemdetail;

import android.content.Context;

import com.bratano.gallery.model.MediaItem;

import rx.r;

class DetailSubscriber implements rx.i {

    final MetadataCache owner;
    final Context context;
    final MediaItem item;

    DetailSubscriber(MetadataCache metadataCache, Context context, MediaItem item){
        owner = metadataCache;
        this.context = context;
        this.item = item;
    }

    @Override
    public void a(Object o) {
        emitDetail((r) o);
    }

    /**
     * Extraction runs synchronously on whatever thread calls this. Its result is passed to the
     * subscriber before the no-argument call.
     */
    public void emitDetail(r subscriber){
        subscriber.a(MetadataExtractor.extract(context, item));
        subscriber.a();
    }

}
