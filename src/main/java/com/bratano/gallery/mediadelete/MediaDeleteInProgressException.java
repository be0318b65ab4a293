/*
 * Signals a delete that was rejected because an earlier delete has not finished.
 */
package com.bratano.gallery.mediadelete;

public class MediaDeleteInProgressException extends MediaDeleteException {
    public MediaDeleteInProgressException(String message) {
        super(message);
    }
}
