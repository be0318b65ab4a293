/*
 * Tracks selected item keys and keeps bound view holders in step. Positions become keys through
 * the ItemKeyProvider, keys sit in an insertion-ordered set, and holders registered by moveItem
 * live in a WeakHolderMap so refreshItems and applySelection can restyle them. Toggles act only
 * while the tracker is active, and deactivating clears the selection first.
 */
package com.bratano.gallery.util;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class SelectionTracker<T> {

	private final ItemKeyProvider<T> keyProvider;

	/**
	 * Insertion order is kept, so getSelected yields keys in selection order, which moveToEnd
	 * adjusts.
	 */
	private final Set selected = new LinkedHashSet(16);

	private final WeakHolderMap holders = new WeakHolderMap();

	private boolean active;

	public SelectionTracker(ItemKeyProvider<T> provider) {
		keyProvider = provider;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		if (!active)
			clearSelection();
		this.active = active;
		refreshItems();
	}

	public void refreshItems() {
		for (ControlsCallback holder : holders.getAllHolders())
			updateItem(holder);
	}

	/**
	 * Selection mode always follows the active flag. The selected state is only updated when the
	 * holder has a valid index and a non-null key.
	 */
	private void updateItem(ControlsCallback holder) {
		if (holder == null)
			return;
		holder.setSelectionMode(active);
		int index = holder.getCurrentIndex();
		if (index < 0)
			return;
		Object key = keyProvider.getKey(index);
		if (key == null)
			return;
		holder.setItemSelected(selected.contains(key));
	}

	public boolean isSelected(Object key) {
		return selected.contains(key);
	}

	/**
	 * Selects or deselects the item at the given position.
	 */
	public void setSelected(int pos, boolean selected) {
		applySelection(pos, keyProvider.getKey(pos), selected);
	}

	/**
	 * Null keys are ignored. A holder still bound to pos is restyled; otherwise the stale mapping
	 * for pos is dropped.
	 */
	private void applySelection(int pos, Object key, boolean select) {
		if (key == null)
			return;
		if (select)
			selected.add(key);
		else
			selected.remove(key);
		if (holders.isHolderBoundTo(pos))
			updateItem(holders.getHolder(pos));
		else
			holders.removeHolder(pos);
	}

	public void selectAll() {
		// getItemCount() is read on every pass.
		for (int pos = 0; pos < keyProvider.getItemCount(); pos++)
			applySelection(pos, keyProvider.getKey(pos), true);
	}

	public void clearSelection() {
		selected.clear();
		refreshItems();
	}

	public Set<T> getSelected() {
		return selected;
	}

	/**
	 * Holders are not restyled here; call refreshItems afterwards.
	 */
	public void replaceSelection(Collection selection) {
		selected.clear();
		selected.addAll(selection);
	}

	/**
	 * Binds the holder to pos, restyles it, and, if key is selected, moves that key to the end of
	 * the selection order.
	 */
	public void moveItem(ControlsCallback holder, int pos, Object key) {
		holders.putHolder(holder, pos);
		updateItem(holder);
		moveToEnd(key);
	}

	/**
	 * 选中或取消选中holder key
	 */
	public boolean toggleItem(ControlsCallback holder) {
		return toggleKey(holder.getCurrentIndex(), keyProvider.getKey(holder.getCurrentIndex()));
	}

	private boolean toggleKey(int pos, Object key) {
		if (active && key !=null) {
			applySelection(pos, key, !isSelected(key));
			return true;
		}
		return false;
	}

	private void moveToEnd(Object key) {
		// 如果该对象已经被选择
		if (selected.contains(key)) {
			selected.remove(key);
			selected.add(key);
		}
	}

	public void toggleSelection(ControlsCallback holder) {
		int pos = holder.getCurrentIndex();
		Object key = keyProvider.getKey(pos);
		// The only selected key cannot be deselected: with {A} selected, toggling A does nothing,
		// while toggling B adds it.
		if (!(selected.size() == 1 && isSelected(key)))
			toggleKey(pos, key);
	}
}
