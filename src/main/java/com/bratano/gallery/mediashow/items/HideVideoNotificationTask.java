/*
 * Runnable that calls hide(true) on an ItemVideo's notification view; ItemVideo keeps one instance
 * and posts it from scheduleHide and showRestoreError.
 */
package com.bratano.gallery.mediashow.items;

/** Post hide action to main handler */
class HideVideoNotificationTask implements Runnable {
    final ItemVideo video;

    HideVideoNotificationTask(ItemVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.notificationView.hide(true);
    }
}
