/*
 * Loads media into image views with Picasso, using thumbnails for local items and the full image
 * for the rest. A failed thumbnail load falls back to displayFullImage through ThumbnailCallback,
 * and both paths report back to the owning MediaHost. Views are wrapped in a WeakReference before
 * loading, so a retry skips a view that has since been released. Both kinds of load are resized to
 * thumbWidth by thumbHeight, 512 by 512 by default.
 */
package com.bratano.gallery.util;

import android.net.Uri;
import android.widget.ImageView;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

public class ThumbnailLoader {

    /**
     * Package-private so the callbacks can reach the host's reset, refresh and current-snapshot
     * methods.
     */
    final MediaHost owner;

    private final MediaRepository repository;

    private static final String logTag = ThumbnailLoader.class.getSimpleName();

    /**
     * These are the bounds passed to resize, and centerInside keeps the aspect ratio within them.
     * The setters affect only loads started afterwards.
     */
    private int thumbWidth = 512;
    private int thumbHeight = 512;

    public ThumbnailLoader(MediaHost owner) {
        this.owner = owner;
        repository = GalleryApplication.getComponent().getModel();
    }

    public void bindThumbnail(ImageView imageView, MediaItem mainItem) {
        // Only a weak reference to the view is passed on, so a later retry can find the view gone.
        final WeakReference<ImageView> imageRef = new WeakReference<>(imageView);

        // Local images will use thumbnails
        if (mainItem.isLocal()) {
            displayThumbnail(imageRef, mainItem);
        } else {
            displayFullImage(imageRef, mainItem);
        }
    }

    public void bindFullImage(ImageView imageView, MediaItem mainItem) {
        displayFullImage(new WeakReference<>(imageView), mainItem);
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    private void displayThumbnail(final WeakReference<ImageView> viewRef, final MediaItem mainItem) {
        final ImageView imageView = viewRef.get();
        if (null != imageView) {
            final Uri uri = resolveUri(mainItem, false);

            // The current drawable is used as the placeholder, so the view keeps its old image
            // until the new one arrives. If the load fails, ThumbnailCallback may start
            // displayFullImage with the same weak reference.
            Picasso.with(owner.getContext())
                    .load(uri)
                    .placeholder(imageView.getDrawable())
                    .resize(thumbWidth, thumbHeight)
                    .centerInside()
                    .noFade()
                    .into(imageView, new ThumbnailCallback(this, mainItem, viewRef));
        }
    }

    void displayFullImage(final WeakReference<ImageView> viewRef, final MediaItem mainItem) {
        final ImageView imageView = viewRef.get();
        if (null != imageView) {
            final Uri fullImageUri = resolveUri(mainItem, true);

            // noPlaceholder leaves the view's current image in place during the load. Success and
            // failure both report to the owner through FullImageCallback, and no further fallback
            // follows.
            Picasso.with(owner.getContext())
                    .load(fullImageUri)
                    .noPlaceholder()
                    .resize(thumbWidth, thumbHeight)
                    .centerInside()
                    .noFade()
                    .into(imageView, new FullImageCallback(this));
        }
    }

    /**
     * A video with a file path always resolves to the frame at offset 0, whatever returnFullSizeUri
     * says. The result is null when no existing file is found.
     */
    private Uri resolveUri(MediaItem mainItem, boolean returnFullSizeUri) {
        final Uri uri;
        // Videos load a decoded frame through the videoframe scheme handled by
        // VideoFrameRequestHandler, not the item's own URI.
        if (mainItem.isVideo() && mainItem.getFilePath() != null) {
            uri = MediaUtils.getVideoFrameUri(owner.getContext(), mainItem, 0);
        } else if (returnFullSizeUri) {
            uri = mainItem.getUri();
        } else {
            uri = mainItem.getUri();
        }
        return uri;
    }
}
