/*
 * Facade over one full-resolution loader and one thumbnail loader, both built from the same
 * context. The six-argument loadImage sends images that are not local through the thumbnail path
 * and local ones through the full-resolution path; the four-argument form always uses thumbnails.
 * Every form rejects items that are not images with IllegalStateException before choosing a
 * loader.
 */
package com.bratano.gallery.mediashow.imageloading;

import android.content.Context;
import android.graphics.Point;
import android.widget.ImageView;

import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;

/**
 * Shared utility for loading media items into image views.
 */
public class ImageLoader {

    private final FullResImageLoader fullResLoader;
    private final ThumbnailLoader thumbnailLoader;

    public ImageLoader(Context context, MediaRepository repository) {
        fullResLoader = new FullResImageLoader(context);
        thumbnailLoader =  new ThumbnailLoader(context, repository);
    }

    public void loadImage(MediaItem media, ImageView imageView, Point size, boolean fade, boolean keepFullSize, rx.Observer observer) {
        if (!media.isImage()) {
            throw new IllegalStateException("Invalid data passed to load method");
        }
        if (!media.isLocal()) {
            // On this path the fade and keepFullSize arguments are ignored; only the size reaches
            // the thumbnail loader.
            thumbnailLoader.loadThumbnail(media, imageView, size, observer);
        } else {
            fullResLoader.loadFullRes(media, imageView, size, fade, keepFullSize, observer);
        }
    }

    /**
     * keepFullSize defaults to false, and FullResImageLoader then resizes the image to size.
     */
    public void loadImage(MediaItem media, ImageView imageView, Point size, boolean fade, rx.Observer observer) {
        loadImage(media, imageView, size, fade, false, observer);
    }

    public void loadImage(MediaItem media, ImageView imageView, Point size, rx.Observer observer) {
        if (!media.isImage()) {
            throw new IllegalStateException("Invalid data passed to load method");
        }
        // Local images also take the thumbnail path here, unlike the six-argument form.
        thumbnailLoader.loadThumbnail(media, imageView, size, observer);
    }
}
