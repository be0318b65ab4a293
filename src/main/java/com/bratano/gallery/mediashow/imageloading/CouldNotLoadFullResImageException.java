/*
 * Checked failure that FullResImageCallback passes to an observer's onError when a full-resolution
 * load fails.
 */
package com.bratano.gallery.mediashow.imageloading;

public class CouldNotLoadFullResImageException extends Exception {
}
