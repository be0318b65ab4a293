/*
 * Holder for a date group header row; it finds its title TextView once at construction, so binding
 * only sets the text.
 */
package com.bratano.gallery.albumdetail;

import android.view.View;
import android.widget.TextView;

import com.bratano.gallery.R;
import com.bratano.gallery.util.ItemActionListener;
import com.bratano.gallery.util.SelectionTracker;

public class HeaderViewHolder extends AlbumViewHolder {

    final TextView title;

    public HeaderViewHolder(View view, SelectionTracker tracker,
                            ItemActionListener listener) {

        super(view, tracker, listener);
        title = (TextView)view.findViewById(R.id.title);
    }
}
