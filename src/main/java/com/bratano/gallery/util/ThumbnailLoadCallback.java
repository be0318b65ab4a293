/*
 * Picasso callback for one media thumbnail. On success it reports onLoaded. On failure, media
 * whose isNextbit is false is reported as a failed restore at once. Otherwise the data source is
 * asked to restore the thumbnail at the stored size, and a ThumbnailRestoreSubscriber observing on
 * the main thread reports the result. With a null listener, outcomes are only logged.
 */
package com.bratano.gallery.util;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.csDataSource.CloudDataSource;

import rx.android.schedulers.AndroidSchedulers;

public class ThumbnailLoadCallback implements com.squareup.picasso.Callback {

    static final String TAG = ThumbnailLoadCallback.class.getSimpleName();

    /**
     * Package-private, like TAG and listener, so ThumbnailRestoreSubscriber can report through
     * this callback.
     */
    final MediaItem media;
    private final CloudDataSource dataSource;
    final ThumbnailListener listener;
    private final int thumbWidth;
    private final int thumbHeight;


    public ThumbnailLoadCallback(CloudDataSource dataSource, MediaItem media, int thumbWidth,
                                 int thumbHeight, ThumbnailListener listener) {
        this.media = media;
        this.dataSource = dataSource;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        Log2.debug(TAG, "Image loaded successfully for media: " + media.getId());
        if (listener != null) {
            listener.onLoaded(media);
        }
    }

    @Override
    public void onError() {

        Log2.debug(TAG, "Error while loading image for media : " + media.getId());

        if (!media.isNextbit()) {
            Log2.error(TAG, "Media is not in Constellation Service: " + media.getId());
            if (listener != null) {
                listener.onRestoreFailed(media);
            }
        } else {

            dataSource.restoreThumbnail(media, thumbWidth, thumbHeight)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ThumbnailRestoreSubscriber(this));
        }
    }
}
