/*
 * Cancel listener for an ItemImage: cancelling asks the media repository to cancel the restore of
 * the image's media id and hands the outcome to ImageLoadSubscriber.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.util.CancelListener;

class ImageLoadCallback implements CancelListener {
    final ItemImage image;

    ImageLoadCallback(ItemImage image) {
        this.image = image;
    }

    @Override
    public void onCancel() {
        image.mediaRepository.cancelRestore(image.media.getId())
                .subscribe(new ImageLoadSubscriber(this));
    }
}
