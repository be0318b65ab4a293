/*
 * RecyclerView view holder that turns clicks and long clicks into selection changes or item
 * actions. While the SelectionTracker is active, a click toggles the item and a long click toggles
 * selection, and ItemActionListener is told the resulting state. Otherwise a click is passed on as
 * an item click. setSelectionMode and setItemSelected store the ControlsCallback state and check
 * the view when it implements Checkable.
 */
package com.bratano.gallery.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;

public abstract class SelectableViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener, ControlsCallback {

    private final SelectionTracker selectionController;

    private final ItemActionListener itemListener;

    /**
     * selected holds the last value passed to setItemSelected, and it is what the click handlers
     * report as the new state.
     */
    private boolean selected;
    private boolean selectionEnabled;

    protected SelectableViewHolder(View itemView,
                                   SelectionTracker selectionController,
                                   ItemActionListener itemListener) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.itemListener = itemListener;
        this.selectionController = selectionController;
    }

    @Override
    public void onClick(View v) {
        if (selectionController.isActive()) {
            selectionController.toggleItem(this);
            // Reports the selected flag as it stands after toggleItem returns.
            if (null != itemListener)
                itemListener.onItemSelectionChanged(getAdapterPosition(), selected);
        } else if (null != itemListener) {
            itemListener.onItemClick(getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // When a listener exists, a long click always reaches onItemLongClick, even after a
        // selection toggle, and the event is consumed only in that case.
        if (selectionController.isActive()) {
            selectionController.toggleSelection(this);
            if (null != itemListener)
                itemListener.onItemSelectionChanged(getAdapterPosition(), selected);
        }
        boolean consumed = false;
        if (null != itemListener) {
            itemListener.onItemLongClick(getAdapterPosition());
            consumed = true;
        }
        return consumed;
    }

    /**
     * Only stores the flag. The check mark changes on the next setItemSelected call.
     */
    @Override
    public void setSelectionMode(boolean active) {
        selectionEnabled = active;
    }

    @Override
    public void setItemSelected(boolean selected) {
        this.selected = selected;

        // The view is checked only when selection mode is on and the item is selected; with the
        // mode off it stays unchecked whatever selected holds.
        if (itemView instanceof Checkable)
            ((Checkable) itemView).setChecked(selectionEnabled && selected);
    }
}
