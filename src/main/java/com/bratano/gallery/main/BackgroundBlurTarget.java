/*
 * Follows up on a thumbnail restore for the main background. onRestored reissues the Picasso
 * request with the stored uri and transformation, using the same 512 by 512 center crop, into the
 * parent activity's background image. onLoaded and onRestoreFailed do nothing.
 */
package com.bratano.gallery.main;

import android.net.Uri;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.ThumbnailListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Reloads the blurred background once the thumbnail has been restored.
 */
class BackgroundBlurTarget implements ThumbnailListener {
    final BackgroundBlurCallback parent;
    final Uri uri;
    final Transformation transformation;

    BackgroundBlurTarget(BackgroundBlurCallback parent, Uri uri, Transformation transformation) {
        this.parent = parent;
        this.uri = uri;
        this.transformation = transformation;
    }

    @Override
    public void onLoaded(MediaItem item) {
    }

    @Override
    public void onRestored(MediaItem item) {
        // This request carries no callback, so its result reaches no ThumbnailListener.
        Picasso
                .with(parent.activity)
                .load(uri)
                .noPlaceholder()
                .centerCrop()
                .resize(512, 512)
                .transform(transformation)
                .into(parent.activity.backgroundImage);
    }

    @Override
    public void onRestoreFailed(MediaItem item) {
    }
}
