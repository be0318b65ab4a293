package com.bratano.gallery.view;

/**
* A listener of smooth progress bar events
*/
public interface OnProgressChangedListener {

	/**
	 * Called on every progress change, animated frames included.
	 */
	public void onProgressChanged(int progress);
}
