/*
 * Receives a loaded MediaItem for an album view and binds it to the view's image only when its id
 * matches the bucket's first snapshot. Null media and mismatched ids are logged and leave the view
 * unchanged. A match sets dataLoaded, shows the album name and picks the image binding by bucket
 * id.
 */
package com.bratano.gallery.main;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.util.LoggingSubscriber;

/**
 * Loads images into the album view
 */
class AlbumImageCallback extends LoggingSubscriber {

    final AlbumView albumView;

    AlbumImageCallback(AlbumView albumView) {
        this.albumView = albumView;
    }

    @Override
    public void onNext(Object o) {
        onImageLoaded((MediaItem) o);
    }

    public void onImageLoaded(MediaItem media) {
        MediaSnapshot snapshot = albumView.bucket.getFirstMedia();

        if (media == null) {
            Log2.warnWithThrowable(AlbumView.TAG, "Null media returned for album image",
                    new IllegalArgumentException());
        } else if (media.getId() != snapshot.getId()) {
            Log2.error(AlbumView.TAG, "Snapshot: " + albumView.bucket + " has different latest media than just loaded: " +  media.getId());
        } else {
            // The flag is set before binding starts, as soon as matching media arrives.
            albumView.dataLoaded = true;

            albumView.showAlbumName(media);

            // The camera bucket goes through bindFullImage; every other bucket uses
            // bindThumbnail.
            if (albumView.bucket.getBucketId() == MediaBucket.cameraBucketId) {
                albumView.thumbnailLoader.bindFullImage(albumView.image, media);
            } else {
                albumView.thumbnailLoader.bindThumbnail(albumView.image, media);
            }
        }
    }

}
