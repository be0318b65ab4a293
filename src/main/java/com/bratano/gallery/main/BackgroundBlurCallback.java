/*
 * Loads the thumbnail of a received MediaItem through Picasso into the activity's background
 * image. The image is center-cropped to 512 by 512 and passed through a blur-and-darken
 * transformation. A ThumbnailLoadCallback wraps the load and carries a BackgroundBlurTarget, which
 * repeats the same request once the thumbnail is restored. Null media is logged with a throwable,
 * and nothing is loaded.
 */
package com.bratano.gallery.main;

import android.net.Uri;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.BlurAndDarkenTransformation;
import com.bratano.gallery.util.LoggingSubscriber;
import com.bratano.gallery.util.ThumbnailLoadCallback;
import com.squareup.picasso.Picasso;

/**
 * Generate the background blur view by Picasso loading an image with the correct blur transformation.
 */
class BackgroundBlurCallback extends LoggingSubscriber {
    final MainActivity activity;

    BackgroundBlurCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        loadBackground((MediaItem) o);
    }

    public void loadBackground(MediaItem media) {
        if (media == null) {
            Log2.warnWithThrowable("MainActivity", "Null media returned for blurring",
                    new IllegalArgumentException());
        } else {
            Uri uri = media.getThumbnailUri();
            BlurAndDarkenTransformation transformation = new BlurAndDarkenTransformation(activity, uri);
            // The target gets this same uri and transformation instance so its retry yields the
            // same blurred image; the 512 sizes here match the resize below.
            ThumbnailLoadCallback listener = new ThumbnailLoadCallback(GalleryApplication.getComponent().getModel(), media,
                        512, 512,
                        new BackgroundBlurTarget(this, uri, transformation));

            Picasso
                    .with(activity)
                    .load(uri)
                    .noPlaceholder()
                    .centerCrop()
                    .resize(512, 512)
                    .transform(transformation)
                    .into(activity.backgroundImage, listener);
        }
    }
}
