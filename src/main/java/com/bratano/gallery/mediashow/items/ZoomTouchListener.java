/*
 * Touch listener for an ItemImage's photo view. On each move it reports zoom changes to the
 * image's listener and asks for a full-resolution load the first time a local image is zoomed past
 * 1.0.
 */
package com.bratano.gallery.mediashow.items;

class ZoomTouchListener implements com.ortiz.touch.TouchImageView.OnTouchImageViewListener {
    final ItemImage image;

    ZoomTouchListener(ItemImage image) {
        this.image = image;
    }

    @Override
    public void onMove() {
        float newZoomLevel = image.photoView.getCurrentZoom();
        if (newZoomLevel != image.currentZoom) {
            image.currentZoom = newZoomLevel;
            image.listener.onZoomChanged(image, image.currentZoom, image.media);

            // fullResRequested makes this a one-time load: zooming from 1.0 to 1.5 loads once, and
            // later moves skip it.
            if (!image.fullResRequested && image.currentZoom > 1.0f && image.media.isLocal()) {
                image.fullResRequested = true;
                image.imageLoader.loadImage(image.media, image.photoView, image.displaySize, true, true, image);
            }
        }
    }
}
