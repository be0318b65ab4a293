/*
 * Prefetches each MediaItem it receives into Picasso's cache, sized to the owner's host, so the
 * thumbnail is ready before a cell asks for it.
 */
package com.bratano.gallery.albumdetail;

import android.net.Uri;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.LoggingSubscriber;
import com.bratano.gallery.util.MediaUtils;
import com.squareup.picasso.Picasso;

class ThumbnailObserver extends LoggingSubscriber {
    final ImagePreloader owner;

    ThumbnailObserver(ImagePreloader owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object value) {
        loadInto(((MediaItem) value));
    }

    public void loadInto(MediaItem mediaItem) {
        // fetch loads and caches without a target; centerInside is valid only together with the
        // resize in the same request.
        Picasso.with(owner.context)
                .load(resolveUri(mediaItem))
                .centerInside()
                .tag(owner.preloadItems)
                .resize(owner.host.getWidth(), owner.host.getHeight())
                .fetch();
    }

    /**
     * Images use the item's URI. Videos use the frame at time 0.
     */
    private Uri resolveUri(MediaItem mediaItem) {
        Uri uri;
        if (mediaItem.isImage()) {
            uri = mediaItem.getUri();
        } else {
            uri = MediaUtils.getVideoFrameUri(owner.context, mediaItem, 0L);
        }

        return uri;
    }
}
