package com.bratano.gallery.util;

/**
 * Keys are read for positions 0 to getCount() - 1. A null key makes that position unselectable.
 */
public interface ItemKeyProvider {
	
	public int getCount();
	
	public Object getKey(int paramInt);
}
