/*
 * Adapts VisibilityListener callbacks for an ItemImage into updateUi calls on the image's own
 * listener field.
 */
package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.util.VisibilityListener;

class ImageRefreshListener implements VisibilityListener {
    final ItemImage image;

    ImageRefreshListener(ItemImage image) {
        this.image = image;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Any visibility change, shown or hidden, triggers updateUi.
        image.listener.updateUi();
    }
}
