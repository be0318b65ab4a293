package com.bratano.gallery.albumdetail;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepositoryImpl;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

/**
 * Subscriber that shows a loaded thumbnail only if it still matches the view's snapshot.
 */
class ImageLoadListener extends LoggingSubscriber {
    final AlbumImageView view;

    ImageLoadListener(AlbumImageView view) {
        this.view = view;
    }

    @Override
    public void onNext(Object update) {

        // Any update that is not a MediaItem throws ClassCastException.
        onImageLoaded((MediaItem) update);
    }

    /** Handle a loaded image for this view's snapshot.
     * Position 0 gets the full image; every other position gets the thumbnail. */
    public void onImageLoaded(final MediaItem item) {

        final MediaSnapshot snapshot = MediaRepositoryImpl.toSnapshot(item);
        // A result for a different snapshot is dropped, because the view may have been bound to
        // another item meanwhile.
        if (view.snapshot.equals(snapshot)) {
            // image is loaded now
            view.imageLoaded = true;
            // The item at position 0 is shown from the full image.
            if (view.position > 0) {
                view.thumbnailLoader.bindThumbnail(view.imageView, item);
            } else {
                view.thumbnailLoader.bindFullImage(view.imageView, item);
            }
        }
    }
}
