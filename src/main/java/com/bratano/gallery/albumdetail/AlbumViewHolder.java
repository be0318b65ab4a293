/*
 * Base holder for album rows: hands the tracker and listener to SelectableViewHolder and reports
 * the adapter position as the selection index.
 */
package com.bratano.gallery.albumdetail;

import android.view.View;

import com.bratano.gallery.util.ItemActionListener;
import com.bratano.gallery.util.SelectableViewHolder;
import com.bratano.gallery.util.SelectionTracker;

public abstract class AlbumViewHolder extends SelectableViewHolder {

    protected AlbumViewHolder(View view, SelectionTracker tracker,
                            ItemActionListener listener) {
        super(view, tracker, listener);
    }

    @Override
    public int getCurrentIndex() {
        return getAdapterPosition();
    }
}
