package com.bratano.gallery.mediashow.imageloading;

/**
 * Just a failure indicator. We won't differentiate the reason.
 */
public class ImageLoadFailure extends Throwable {
}
