/*
 * Observer of an ItemImage's restore cancellation. Once the cancel completes it unsubscribes the
 * image's restoreSubscription; an error is only logged and leaves that subscription as it was.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.util.LoggingSubscriber;
import com.bratano.gallery.util.MediaUtils;

class ImageLoadSubscriber extends LoggingSubscriber {
    final ImageLoadCallback parent;

    ImageLoadSubscriber(ImageLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(Throwable e) {
        Log2.error(ItemImage.TAG, e.getMessage());
    }

    @Override
    public void onCompleted() {
        MediaUtils.unsubscribeQuietly(parent.image.restoreSubscription);
    }
}
