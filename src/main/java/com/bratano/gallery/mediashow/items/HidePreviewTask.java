/*
 * Runnable that sets an ItemVideo's preview view to GONE; ItemVideo posts it 150 ms after the
 * video is prepared.
 */
package com.bratano.gallery.mediashow.items;

import android.view.View;

class HidePreviewTask implements Runnable {
    final ItemVideo video;

    HidePreviewTask(ItemVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.previewView.setVisibility(View.GONE);
    }
}
