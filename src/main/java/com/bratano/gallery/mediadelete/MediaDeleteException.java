/*
 * Checked exception for delete failures, built from either a cause or a message.
 */
package com.bratano.gallery.mediadelete;

public class MediaDeleteException extends Exception {
    public MediaDeleteException(Throwable e) {
        super(e);
    }

    public MediaDeleteException(String message) {
        super(message);
    }
}
