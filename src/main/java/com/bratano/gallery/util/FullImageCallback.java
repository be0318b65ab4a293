/*
 * Reports the end of a full-image load to the loader's host: success calls reset() and failure
 * calls refresh().
 */
package com.bratano.gallery.util;

import com.squareup.picasso.Callback;

class FullImageCallback implements Callback {

    final ThumbnailLoader loader;

    FullImageCallback(ThumbnailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess() {
        loader.owner.reset();
    }

    @Override
    public void onError() {
        loader.owner.refresh();
    }
}
