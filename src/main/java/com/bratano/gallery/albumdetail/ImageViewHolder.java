/*
 * Holder whose item view is itself the AlbumImageView, kept typed so the adapter can size, bind
 * and recycle it directly.
 */
package com.bratano.gallery.albumdetail;

import com.bratano.gallery.util.ItemActionListener;
import com.bratano.gallery.util.SelectionTracker;

public class ImageViewHolder extends AlbumViewHolder {

    final AlbumImageView thumbnail;

    public ImageViewHolder(AlbumImageView thumb, SelectionTracker tracker,
                            ItemActionListener listener) {

        super(thumb, tracker, listener);
        thumbnail = thumb;
    }
}
