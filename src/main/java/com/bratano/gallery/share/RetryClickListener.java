package com.bratano.gallery.share;

import android.content.Context;
import android.content.DialogInterface;

import com.bratano.gallery.model.MediaItem;

import java.util.Collection;

/**
 * Restores only the items still failing. pendingItems also holds the already restored items, so
 * earlier successes are shared once the retry completes.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final Collection<MediaItem> items;
    final Collection<MediaItem> pendingItems;
    final ShareCallback callback;

    RetryClickListener(Context context, Collection<MediaItem> items,
            Collection<MediaItem> pendingItems, ShareCallback shareCallback) {
        this.context = context;
        this.items = items;
        this.pendingItems = pendingItems;
        this.callback = shareCallback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShareHelper.restoreMedia(context, items, pendingItems, callback);
        dialog.dismiss();
    }
}
