/*
 * Checked exception that keeps the MediaItem given to its constructor.
 */
package com.bratano.gallery.model;

public class NullDeleteResultException extends Exception {
    private final MediaItem result;

    public NullDeleteResultException(MediaItem result) {
        this.result = result;
    }
}
