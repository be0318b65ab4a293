/*
 * Runnable that calls hide(true) on an ItemImage's notification view when a handler runs it.
 */
package com.bratano.gallery.mediashow.items;

/** Hides the notification view */
class HideImageNotificationTask implements Runnable {
    final ItemImage image;

    HideImageNotificationTask(ItemImage image) {
        this.image = image;
    }

    @Override
    public void run() {
        image.notificationView.hide(true);
    }
}
