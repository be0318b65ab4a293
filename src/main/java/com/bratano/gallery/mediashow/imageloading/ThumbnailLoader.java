/*
 * Loads thumbnails through Picasso at the requested size, centered inside it, with no fade and no
 * placeholder. loadThumbnail validates its arguments and wraps the view and the observer in weak
 * references. It then passes a ThumbnailLoadCallback, built from the repository, the media and the
 * size, around a ThumbnailCallback that points back here. loadDirect repeats the same request
 * after a restore, reporting through ObserverCallback instead. Both requests take their URI from
 * resolveUri.
 */
package com.bratano.gallery.mediashow.imageloading;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.widget.ImageView;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.ThumbnailLoadCallback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

/**
 * Utility for loading thumbnails using Picasso.
 */
public class ThumbnailLoader {

    /**
     * Package-visible so ThumbnailCallback logs under the same tag.
     */
    static final String tag = ThumbnailLoader.class.getSimpleName();

    private final Context appContext;
    private final MediaRepository repository;

    public ThumbnailLoader(Context context, MediaRepository repository) {
        // Keeps the application context rather than the caller's context.
        this.appContext = context.getApplicationContext();
        this.repository = repository;
    }

    public void loadThumbnail(MediaItem media, ImageView imageView, Point size, rx.Observer observer) {
        // Any null argument fails at once with IllegalStateException; unlike the full-resolution
        // loader, videos are accepted here.
        if (media == null || imageView == null || size == null || observer == null) {
            throw new IllegalStateException("Invalid data passed to load method");
        }

        // The callback chain keeps only these weak references, so a pending request does not keep
        // the view or the observer alive through its callback.
        WeakReference weakView = new WeakReference(imageView);
        WeakReference weakObserver = new WeakReference(observer);

        ThumbnailLoadCallback cb = new ThumbnailLoadCallback(repository, media, size.x, size.y,
                new ThumbnailCallback(this, weakObserver, weakView, size));

        Uri uri = resolveUri(media);
        Picasso.with(appContext)
                .load(uri)
                .resize(size.x, size.y)
                .noFade()
                .noPlaceholder()
                .centerInside()
                .into(imageView, cb);
    }

    /**
     * Does no argument checks and holds the observer strongly; it is called only from
     * ThumbnailCallback.onRestored.
     */
    final void loadDirect(MediaItem media, ImageView imageView, Point size, rx.Observer observer) {
        Uri uri = resolveUri(media);
        Picasso.with(appContext)
                .load(uri)
                .resize(size.x, size.y)
                .noFade()
                .noPlaceholder()
                .centerInside()
                .into(imageView, new ObserverCallback(observer));
    }

    private Uri resolveUri(MediaItem media) {
        Uri uri;
        // Videos with a file path use the frame at time 0; every other item, including videos
        // without one, uses its thumbnail URI.
        if (media.isVideo() && media.getFilePath() != null) {
            // A time of 0 asks for the video's first frame.
            uri = MediaUtils.getVideoFrameUri(appContext, media, 0L);
        } else {
            uri = media.getThumbnailUri();
        }
        return uri;
    }
}
