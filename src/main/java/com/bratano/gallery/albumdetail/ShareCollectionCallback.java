/*
 * Takes the items chosen for sharing and passes them to ShareHelper, with a ShareChooserCallback
 * that opens the chooser once ShareHelper returns a result.
 */
package com.bratano.gallery.albumdetail;

import com.bratano.gallery.mediaactions.CollectionListener;
import com.bratano.gallery.share.ShareHelper;

import java.util.Collection;

class ShareCollectionCallback implements CollectionListener {
    final AlbumDetailActivity activity;

    ShareCollectionCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Collection items) {
        ShareHelper.shareMedia(activity, items, new ShareChooserCallback(this));
    }
}
