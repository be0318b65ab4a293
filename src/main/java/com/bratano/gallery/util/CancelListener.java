/*
 * Callback run after a notification is dismissed through its cancel button.
 */
package com.bratano.gallery.util;

public interface CancelListener {
    void onCancel();
}
