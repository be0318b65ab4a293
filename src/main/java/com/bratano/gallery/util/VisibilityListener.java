/*
 * Receives each visibility constant that a NotificationView is set to.
 */
package com.bratano.gallery.util;

public interface VisibilityListener {
    void onVisibilityChanged(int visibility);
}
