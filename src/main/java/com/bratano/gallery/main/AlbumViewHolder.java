package com.bratano.gallery.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratano.gallery.util.ItemActionListener;

/**
 * A view-holder for an Album.
 */
public class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final AlbumView albumView;
    final ItemActionListener clickListener;

    public AlbumViewHolder(AlbumView albumView, ItemActionListener listener) {
        super(albumView);
        this.albumView = albumView;
        // The holder handles clicks on its own view and forwards only those made while
        // getAdapterPosition() is not NO_POSITION.
        this.albumView.setOnClickListener(this);
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION means the holder has no position
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            // The listener receives the value of getAdapterPosition().
            clickListener.onItemClick(getAdapterPosition());
        }
    }
}
