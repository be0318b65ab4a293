/*
 * Loads a local image at full resolution through Picasso. Each request uses the media URI and
 * keeps the view's current drawable as its placeholder, so the old image stays visible until the
 * new one arrives. The result goes to FullResImageCallback, which holds the observer only weakly
 * and, on success, emits the media and then completes.
 */
package com.bratano.gallery.mediashow.imageloading;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;

/**
 * Provides full resolution image loading using picasso.
 */
class FullResImageLoader {

    private static final String tag = ThumbnailLoader.class.getSimpleName();

    private final Context appContext;

    public FullResImageLoader(Context context) {
        // Keeps the application context rather than the caller's context.
        appContext = context.getApplicationContext();
    }

    public void loadFullRes(MediaItem media, ImageView imageView, Point size, boolean fade, boolean keepFullSize, rx.Observer observer) {
        // Any null argument or a non-image item fails at once with IllegalStateException, before
        // any request starts.
        if (media == null || !media.isImage() || imageView == null || size == null || observer == null) {
            throw new IllegalStateException("Invalid data passed to load method");
        }
        Log2.debug(tag, "Start loading full res image for media: " + media.getId());
        WeakReference observerRef = new WeakReference(observer);
        RequestCreator creator = Picasso.with(appContext).load(media.getUri())
                .placeholder(imageView.getDrawable());
        // The image is resized to size.x by size.y only when keepFullSize is false.
        if (!keepFullSize) {
            // centerInside scales the image to fit the box while keeping its aspect ratio:
            // 4000x3000 into 1080x1920 uses the smaller factor, 0.27, and gives 1080x810.
            creator.resize(size.x, size.y).centerInside();
        }
        if (!fade) {
            // Without this, Picasso cross-fades from the placeholder into the loaded image.
            creator.noFade();
        }
        creator.into(imageView, new FullResImageCallback(media, observerRef));
    }
}
