package com.bratano.gallery.itemdetail;

import android.content.Context;

import com.bratano.gallery.model.MediaItem;

import rx.Subscriber;

class DetailSubscriber implements rx.Observable.OnSubscribe {

    final MetadataCache owner;
    final Context context;
    final MediaItem item;

    DetailSubscriber(MetadataCache metadataCache, Context context, MediaItem item){
        owner = metadataCache;
        this.context = context;
        this.item = item;
    }

    @Override
    public void call(Object o) {
        emitDetail((Subscriber) o);
    }

    /**
     * Extraction runs synchronously on whatever thread calls this. Its result is passed to the
     * subscriber before onCompleted.
     */
    public void emitDetail(Subscriber subscriber){
        subscriber.onNext(MetadataExtractor.extract(context, item));
        subscriber.onCompleted();
    }

}
