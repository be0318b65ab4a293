package com.bratano.gallery.util;

/**
 * Positions are the values SelectableViewHolder reads from getAdapterPosition() when the event
 * fires.
 */
public interface ItemActionListener {
    void onItemSelectionChanged(int itemPosition, boolean itemSelected);
    void onItemClick(int itemPosition);
    void onItemLongClick(int itemPosition);
}
