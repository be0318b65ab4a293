/*
 * Keeps the latest MediaDetails in two synchronized single-entry maps keyed by URI string, and
 * builds the Observable that loads details on a miss.
 */
package com.bratano.gallery.itemdetail;

import android.content.Context;

import com.bratano.gallery.model.MediaItem;

import java.util.Collections;
import java.util.Map;

import rx.Observable;

public class MetadataCache {
  final Map unstoredDetailsCache = Collections.synchronizedMap(new SingleEntryMap(this));

  final Map storedDetailsCache = Collections.synchronizedMap(new SingleEntryMap(this));

  MediaDetails getCachedDetails(MediaItem mediaItem) {
    MediaDetails metadata;
    // An id of -1 selects the unstored map. Asking for any URI other than the one most recently
    // put there returns null.
    if (mediaItem.getId() == -1) {
      metadata = (MediaDetails) unstoredDetailsCache.get(mediaItem.getUri().toString());
    } else {
      metadata = (MediaDetails) storedDetailsCache.get(mediaItem.getUri().toString());
    }
    return metadata;
  }

  Observable loadDetails(Context context, MediaItem mediaItem) {
    return Observable.create(new DetailSubscriber(this, context, mediaItem))
                        .doOnNext(new DetailCacheAction(this, mediaItem));
  }
}
