package com.bratano.gallery.mediashow.items;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.util.CancelListener;

class VideoLoadAction implements CancelListener {

    final ItemVideo video;

    VideoLoadAction(ItemVideo video) {
        this.video = video;
    }

    /**
     * Asks the model to cancel restoring this video's media id; the result goes to a
     * VideoLoadSubscriber that holds this action.
     */
    @Override
    public void onCancel() {
        GalleryApplication
                .getComponent()
                .getModel()
                .cancelRestore(video.media.getId())
                .subscribe(new VideoLoadSubscriber(this));
    }
}
