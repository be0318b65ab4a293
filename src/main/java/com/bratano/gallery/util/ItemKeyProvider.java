package com.bratano.gallery.util;

/**
 * Keys are read for positions 0 to getItemCount() - 1. A null key makes that position unselectable.
 */
public interface ItemKeyProvider<T> {
	
	public int getItemCount();
	
	public T getKey(int position);
}
